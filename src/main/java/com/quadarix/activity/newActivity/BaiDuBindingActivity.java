/*
 * Shows the Baidu binding state and lets the user unbind. On create it reads the saved token and
 * bound name. With a non-empty token, the bound name is shown after a fixed prefix; without one,
 * the binding screen is started at once. The unbind button clears the stored token, reopens the
 * binding screen, updates a settings title and finishes with result code 2.
 */
package com.quadarix.activity.newActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.activity.SettingListActivity;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.AppUtils;

public class BaiDuBindingActivity extends Activity implements View.OnClickListener {
	
	private ImageButton backButton;
	private TextView bindingText = null;
	private ImageView bindingButton = null;
	
	private String accessToken = null;
	private String boundName = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_baidubinding);
		accessToken = AppUtils.getAccessToken(BaiDuBindingActivity.this);
		boundName = AppUtils.getBoundName(BaiDuBindingActivity.this);
		ActivityRegistry.activities.add(BaiDuBindingActivity.this);
		initViews();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			BaiDuBindingActivity.this.finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		}
		// Only back is consumed here; other keys reach the default handler.
		return super.onKeyDown(keyCode, event);
	}
	
	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.baidubinding_back);
		bindingText = (TextView) findViewById(R.id.baidubinding_binding_text);
		bindingButton = (ImageView) findViewById(R.id.baidubinding_button);
		
		if (accessToken != null && !"".equals(accessToken)) {
			if (boundName != null && !"".equals(boundName)) {
				// boundName is overwritten with the display text, so after this it no longer holds
				// the bare name.
				boundName = "已绑定" + " : " + boundName;
				bindingText.setText(boundName);
			}
		} else {
			// This screen is not finished, so it stays beneath the binding screen.
			startActivity(new Intent(BaiDuBindingActivity.this, BindingBaiduCloudActivity.class));
		}
		
		backButton.setOnClickListener(this);
		bindingButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baidubinding_back:
			BaiDuBindingActivity.this.finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.baidubinding_button:
			// Does nothing when no token is stored.
			if (accessToken != null && !"".equals(accessToken)) {
				accessToken = null;
				AppUtils.saveAccessToken(BaiDuBindingActivity.this, accessToken);
				startActivity(new Intent(BaiDuBindingActivity.this, BindingBaiduCloudActivity.class));
				// The settings title and result code 2 are set before finish so the caller
				// receives them.
				SettingListActivity.itemTitles[2] = R.string.set_not_bind;
				setResult(2);
				BaiDuBindingActivity.this.finish();
			}
			break;
		default:
			break;
		}
	}

}
