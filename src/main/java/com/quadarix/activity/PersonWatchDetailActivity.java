/*
 * Shows a personal watch page in a WebView with a back button. onCreate registers the activity,
 * wires the button and calls initWebView. initWebView enables JavaScript, file access, DOM storage
 * and a web database, exposes a JsBridge as "webviewevent", then loads the URL from
 * UrlBuilder.getPersonWatchUrl. The back button and the back key both close the screen with a
 * left-in, right-out slide.
 */
package com.quadarix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.quadarix.modules.web.JsBridge;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.UrlBuilder;

public class PersonWatchDetailActivity extends Activity implements
		View.OnClickListener {
	private Button backButton;
	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView() {
		JsBridge jsi = new JsBridge(this);
		// The bridge is initialized before the WebView exposes it to page scripts under the name
		// webviewevent.
		jsi.init();
		webView = (WebView) findViewById(R.id.person_watch_detail_webview);
		WebSettings mWebSettings = webView.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setAllowFileAccess(true);
		mWebSettings.setBuiltInZoomControls(true);
		// Page scripts reach the native bridge only because JavaScript was enabled above.
		webView.addJavascriptInterface(jsi, "webviewevent");
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setWebViewClient(new PersonWatchWebViewClient(this));


		//add cache
		mWebSettings.setDomStorageEnabled(true);

		String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
		mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

		//db
		mWebSettings.setDatabaseEnabled(true);
		String databasePath  = this.getApplicationContext().getDatabasePath("database").getAbsolutePath();
		// The web database sits at the app's "database" path, which is the same path name the
		// collection screen uses.
		mWebSettings.setDatabasePath(databasePath);

		String url = UrlBuilder.getPersonWatchUrl();
		webView.setWebChromeClient(new PersonWatchChromeClient(this));
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.person_watch_back_index:
			finish();
			// Sliding the previous screen in from the left while this one leaves to the right
			// reads as a step back.
			overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_person_watch_detail);

		ActivityRegistry.activities.add(this);
		backButton = (Button) findViewById(R.id.person_watch_back_index);
		backButton.setOnClickListener(this);
		initWebView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so it gives the same animation as the on-screen back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.in_from_left,
					R.anim.out_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
