/*
 * Shows the user's collection page in a WebView with a back button. onCreate registers the
 * activity, wires the button and then calls initWebView. initWebView enables JavaScript, file
 * access, DOM storage and a web database, and exposes a JsBridge to page scripts as
 * "webviewevent". It then builds the page URL from the stored login uid and token plus the TV uid,
 * and loads it. The back button and the back key both close the screen with the same slide-out.
 */
package com.quadarix.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.quadarix.modules.entity.TvInfo;
import com.quadarix.modules.web.JsBridge;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.AppUtils;
import com.quadarix.util.UrlBuilder;

import java.util.Map;

public class MyCollectDetailActivity extends Activity implements
		View.OnClickListener {
	private Button backButton;
	private WebView webView;

	@SuppressLint("SetJavaScriptEnabled")
	public void initWebView() {
		JsBridge jsi = new JsBridge(this);
		// The bridge is initialized before it is exposed to page scripts below under the name
		// webviewevent.
		jsi.init();

		webView = (WebView) findViewById(R.id.my_collect_webview);
		WebSettings mWebSettings = webView.getSettings();
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setAllowFileAccess(true);
		mWebSettings.setBuiltInZoomControls(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.addJavascriptInterface(jsi, "webviewevent");
		webView.setWebViewClient(new MyCollectWebViewClient(this));




		//add cache
		mWebSettings.setDomStorageEnabled(true);

		String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
		mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

		//db
		mWebSettings.setDatabaseEnabled(true);
		// The web database is placed at the app's "database" path, which only takes effect because
		// setDatabaseEnabled was called first.
		String databasePath  = this.getApplicationContext().getDatabasePath("database").getAbsolutePath();
		mWebSettings.setDatabasePath(databasePath);
		// The uid and token come from the "moretvUid" and "moretvToken" entries. A missing entry
		// gives null from Map.get, and that null is passed to the URL builder unchanged.
		Map<String,String> uidMap = AppUtils.getLoginInfo(this);
		String uid = uidMap.get("moretvUid"), jssKey = uidMap.get("moretvToken");
		String tvUid = TvInfo.getUid();
		Log.i("myCollect","tvuid..........."+tvUid);
		String url = UrlBuilder.getMyCollectUrl(uid, jssKey, tvUid);
		Log.i("mycollect url",url);
		webView.setWebChromeClient(new MWebChromeClient(this));
		webView.loadUrl(url);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.my_collect_back_index:
			finish();
			// An enter animation of 0 leaves the screen underneath still, so only this screen
			// slides out to the right.
			overridePendingTransition(0, R.anim.out_to_right);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_collect);

		ActivityRegistry.activities.add(this);
		backButton = (Button) findViewById(R.id.my_collect_back_index);
		backButton.setOnClickListener(this);
		initWebView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here so that it closes the screen with the same animation as
		// the back button, not the default one.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.out_to_right);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
