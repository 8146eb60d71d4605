/*
 * Runs the device search screen. onCreate checks the network and starts a background search
 * runnable. openNextScreen then either moves to MoreTVBoxListActivity when DeviceUtil.deviceNames
 * holds any entry, or hands the views to ViewUtil.updateSearchViews to show the no-device state.
 * The "frist" extra decides how leaving works: when it is null, back simply finishes; otherwise
 * the skip button opens IndexActivity without a connection and back needs two presses to exit the
 * app.
 */
package com.quadarix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quadarix.activity.newActivity.IndexActivity;
import com.quadarix.modules.entity.ConnectionEntity;
import com.quadarix.modules.entity.PlayInfo;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.DeviceUtil;
import com.quadarix.util.ViewUtil;

public class SearchDeviceActivity extends Activity implements View.OnClickListener {
	private TextView statusText;
	private Button retryButton;
	private Button passButton;
	private Button ipButton;
	private String activityName;
	private long lastBackTime;
	private ProgressBar progressBar;
	/**
	 * Static and public, so its value is shared beyond this screen; the skip button sets it to
	 * false.
	 */
	public static boolean allowSearch = true;
	private String resultKey = null;
	private ImageView devicesImage;
	private ImageView tipImage;

	/**
	 * Chooses the next step from whatever DeviceUtil.deviceNames holds when called. The "frist"
	 * value is passed on so the next screen keeps the same mode.
	 */
	public void openNextScreen() {
		if (DeviceUtil.deviceNames.size() != 0) {
			Intent toNext = new Intent(SearchDeviceActivity.this,
					MoreTVBoxListActivity.class);
			toNext.putExtra("frist", activityName);
			startActivity(toNext);
			overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			SearchDeviceActivity.this.finish();
		} else {
			ViewUtil.updateSearchViews(SearchDeviceActivity.this, statusText,
					retryButton, progressBar, ipButton, devicesImage,tipImage);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_retry_button:
			// Puts the screen back into its searching look before the retry runs on a new thread.
			progressBar.setVisibility(View.VISIBLE);
			devicesImage.setVisibility(View.VISIBLE);
			tipImage.setVisibility(View.GONE);
			retryButton.setVisibility(View.GONE);
			ipButton.setVisibility(View.GONE);
			new Thread(
					new RetrySearchRunnable(SearchDeviceActivity.this))
					.start();
			
			break;
		case R.id.search_pass_to_index:
			if (activityName == null) {
				finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
			} else {
				// Before IndexActivity opens, shared state is reset: searching is turned off, the
				// connection is marked as down, and PlayInfo.currentIndex goes back to 0.
				allowSearch = false;
				ConnectionEntity.setConnected(false);
				PlayInfo.currentIndex = 0;
				resultKey = null;
				startActivity(new Intent(SearchDeviceActivity.this,
						IndexActivity.class));
				finish();
				overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}
			break;
		case R.id.input_IP_button:
			DeviceUtil.showInputIpDialog(SearchDeviceActivity.this,activityName);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search_device);
		this.activityName = this.getIntent().getStringExtra("frist");
		Log.i("TAG", "activityName = "+activityName);
		ActivityRegistry.activityStack.add(SearchDeviceActivity.this);
		statusText = (TextView) findViewById(R.id.search_ing_text);
		retryButton = (Button) findViewById(R.id.search_retry_button);
		passButton = (Button) findViewById(R.id.search_pass_to_index);
		progressBar = (ProgressBar) findViewById(R.id.search_device_progressBar);
		ipButton = (Button) findViewById(R.id.input_IP_button);
		devicesImage = (ImageView) findViewById(R.id.search_devices_ima);
		tipImage = (ImageView) findViewById(R.id.connect_tishi);
		retryButton.setOnClickListener(this);
		passButton.setOnClickListener(this);
		ipButton.setOnClickListener(this);

		if (DeviceUtil.isNetworkAvailable(SearchDeviceActivity.this)) {
			String research = this.getIntent().getStringExtra("research");
			// Any non-null research extra starts searching at once with the searching look;
			// without it InitialSearchRunnable runs and the views keep the layout's defaults.
			if(research != null){
				progressBar.setVisibility(View.VISIBLE);
				devicesImage.setVisibility(View.VISIBLE);
				tipImage.setVisibility(View.GONE);
				retryButton.setVisibility(View.GONE);
				ipButton.setVisibility(View.GONE);
				new Thread(
						new ResearchRunnable(SearchDeviceActivity.this))
						.start();
			}else{
				new Thread(new InitialSearchRunnable(SearchDeviceActivity.this)).start();
			}
		} else {
			// Without a network no search starts; DeviceUtil.showNetworkSettings is shown instead.
			DeviceUtil.showNetworkSettings(this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (activityName == null) {
				finish();
			} else {
				// Two back presses within 2000 ms exit. A press at 10000 ms shows the toast, one
				// at 11500 ms (a gap of 1500) exits, and one at 13000 ms (a gap of 3000) shows the
				// toast again. lastBackTime starts at 0, so the first press always shows the
				// toast.
				if (System.currentTimeMillis() - lastBackTime > 2000) {
					Toast.makeText(SearchDeviceActivity.this, "再按一次退出程序",
							Toast.LENGTH_SHORT).show();
					lastBackTime = System.currentTimeMillis();
				} else {
					DeviceUtil.exitApp();
					finish();
				}
			}
		}
		// Back is consumed here; every other key goes on to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
