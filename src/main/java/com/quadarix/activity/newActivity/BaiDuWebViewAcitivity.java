/*
 * Displays the web page named by the "webUrl" intent extra in a WebView with JavaScript on, with a
 * PageLoadClient attached to the view. The finish button opens BaiDuPanActivity once a stored
 * access token exists, and the back key or back button finishes every registered cloud screen.
 */
package com.quadarix.activity.newActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.AppUtils;

public class BaiDuWebViewAcitivity extends Activity implements View.OnClickListener {

	ProgressBar progressBar;
	private ImageButton backButton;
	private WebView webView;
	private TextView finishButton;
	private String accessToken = null;

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		webView = (WebView) findViewById(R.id.baidu_webview);
		progressBar = (ProgressBar) findViewById(R.id.baidu_webview_pro);
		backButton = (ImageButton) findViewById(R.id.scan_skip_back);
		finishButton = (TextView) findViewById(R.id.scan_webview_finish);
		finishButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		progressBar.setVisibility(View.VISIBLE);
		// The token is read here and read again when the finish button is tapped, so a token stored
		// while the page is open is seen.
		accessToken = AppUtils.getAccessToken(this);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// url must already be set from the intent, which is why onCreate assigns it before calling
		// initViews.
		webView.loadUrl(com.quadarix.config.HostSetting.map(url));
		webView.setWebViewClient(new PageLoadClient(this));
	}

	String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_baidu_webview);
		ActivityRegistry.cloudActivities.add(this);
		url = getIntent().getStringExtra("webUrl");
		initViews();
		Log.i("TAG", "webUrl - " + url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Steps the WebView back, then finishes every registered cloud screen, this one included,
		// before the default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			webView.goBack();
			ActivityRegistry.finishCloudActivities();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.scan_skip_back:
			finish();
			webView.goBack();
			ActivityRegistry.finishCloudActivities();
			break;
		case R.id.scan_webview_finish:
			// With no stored token the click does nothing.
			accessToken = AppUtils.getAccessToken(this);
			if (accessToken == null || "".equals(accessToken)) {

			} else {
				Intent intent = new Intent(BaiDuWebViewAcitivity.this,BaiDuPanActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}

	}

}
