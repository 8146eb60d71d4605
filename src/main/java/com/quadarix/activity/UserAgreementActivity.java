/*
 * Shows the user agreement from an HTML file bundled in the app's assets, inside a WebView with
 * JavaScript enabled. The back button and the back key both finish the screen with the same slide
 * animation, and the activity registers itself in ActivityRegistry when created.
 */
package com.quadarix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.quadarix.util.ActivityRegistry;

/**
 * 用户协议的activity
 * 
 */
public class UserAgreementActivity extends Activity implements View.OnClickListener {

	private ImageButton backButton;
	private WebView agreementWebView;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_back_set:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		}
	}

	@SuppressLint("SetJavaScriptEnabled") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_agreement);
		ActivityRegistry.activities.add(this);
		
		backButton = (ImageButton) findViewById(R.id.user_back_set);
		backButton.setOnClickListener(this);
		agreementWebView = (WebView) findViewById(R.id.agreement_webview);
		
		agreementWebView.getSettings().setJavaScriptEnabled(true);
		agreementWebView.loadUrl("file:///android_asset/moretvhelperagree.html");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
		// Back is consumed here; every other key goes on to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
