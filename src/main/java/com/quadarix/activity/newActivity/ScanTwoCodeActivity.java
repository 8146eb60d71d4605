/*
 * Entry screen for QR scanning. The scan button starts CaptureActivity for a result under request
 * code 99 and also starts a background thread running ScanCodeTask. onActivityResult turns the
 * scanned "RESULT" text into a "webUrl" extra for BaiDuWebViewAcitivity. The skip button opens
 * BaiDuPanActivity and finishes this screen. On creation the activity registers itself in
 * ActivityRegistry.panActivities.
 */
package com.quadarix.activity.newActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.quadarix.activity.R;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.scancode.CaptureActivity;

public class ScanTwoCodeActivity extends Activity implements View.OnClickListener{
	private ImageButton backButton;
	private ImageView scanButton;
	private ImageView skipButton;
	
	
	private void initViews(){
		backButton = (ImageButton)findViewById(R.id.scancode_back);
		scanButton = (ImageView)findViewById(R.id.scan_saomiao);
		skipButton = (ImageView)findViewById(R.id.scan_skip);
		backButton.setOnClickListener(this);
		scanButton.setOnClickListener(this);
		skipButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode,int resultCode,Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 99, the one used to start CaptureActivity, is handled. A cancelled
		// scan is ignored silently, and any other non-OK result shows a short toast.
		switch (requestCode) {
		case 99:
			if (resultCode == RESULT_OK) {
				String url = data.getStringExtra("RESULT");
				Log.i("TAG","二维码网址    :" + url);
				Intent statusUrlIntent = new Intent(this,BaiDuWebViewAcitivity.class);
				statusUrlIntent.putExtra("webUrl", url);
				startActivity(statusUrlIntent);
			} else if (resultCode != RESULT_CANCELED) {
				// The literal 0 is the value of Toast.LENGTH_SHORT.
				Toast.makeText(this, "扫描异常", 0).show();
			}
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.scancode_back:
			finish();
			this.overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
			break;
//---------	    扫描  --------------------//
		case R.id.scan_saomiao:
        	Intent intentStatusActivity = new Intent(this, CaptureActivity.class);
    		startActivityForResult(intentStatusActivity, 99);
    		// The thread starts right after the capture screen is requested, so ScanCodeTask runs
    		// alongside the scan rather than after its result arrives.
    		Thread thread  = new Thread(new ScanCodeTask(this));
    		thread.start();
			break;
//---------	   跳过  --------------------//
		case R.id.scan_skip:
			Intent panNetIntent = new Intent(this,BaiDuPanActivity.class);
			startActivity(panNetIntent);
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_scancode);
		ActivityRegistry.panActivities.add(this);
		initViews();
		Log.i("TAG", "iswifi  = " + ActivityRegistry.isWifi(this));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back has an effect, finishing with the same slide animation as the back button.
		switch(keyCode){
		case KeyEvent.KEYCODE_BACK:
			finish();
			this.overridePendingTransition(R.anim.in_from_left,R.anim.out_to_right);
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			
			break;
		
		}
		
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
