/*
 * Offers a button that starts cloud-drive binding and a back button, and the back key, which
 * finish every registered pan screen. Starting the binding records an expiry time 30 days ahead
 * and hands this activity to a BindCallback.
 */
package com.quadarix.activity.newActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;

import com.quadarix.activity.R;
import com.quadarix.util.ActivityRegistry;

public class BindingBaiduCloudActivity extends Activity implements
		View.OnClickListener {
	private Button bindButton;
	private ImageButton backButton;
	/**
	 * Set when binding starts: the current time in milliseconds plus 30 days.
	 */
	long bindExpireTime;

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.binding_go_back_btn);
		backButton.setOnClickListener(this);
		bindButton = (Button) findViewById(R.id.binding_baidu_cloud_btn);
		bindButton.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityRegistry.cloudActivities.add(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_binding_baidu_cloud);
		initViews();
		// Also registered as a pan screen, so finishPanActivities on back closes this screen
		// together with the pan screens.
		ActivityRegistry.panActivities.add(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityRegistry.finishPanActivities();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			return true;
		}
		// Only the back key is consumed; other keys reach the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	// 点击事件
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.binding_go_back_btn:
			ActivityRegistry.finishPanActivities();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		case R.id.binding_baidu_cloud_btn:
			// 30L forces long arithmetic: 30*24*3600*1000 is 2,592,000,000 ms, which is more than
			// the int maximum of 2,147,483,647 and would overflow as an int.
			bindExpireTime = System.currentTimeMillis()+30L*24*3600*1000;
			// The requested scopes are "basic" and "netdisk"; the outcome is handled by
			// BindCallback, which holds this activity.
			new com.baidu.a.a().a(this, "YOUR_BAIDU_API_KEY",new String[] { "basic","netdisk" }, new BindCallback(BindingBaiduCloudActivity.this));
			break;
		default:
			break;
		}
	}
}
