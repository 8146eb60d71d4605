/*
 * Shows the "currently watching" TV detail page in a WebView, with a back button that closes the
 * activity. The page URL is built from the stored user id and token plus the "sid" and
 * "contentType" intent extras. A JsBridge is initialized and exposed to scripts as "webviewevent",
 * with custom view and chrome clients. The back button and back key finish with only an exit
 * animation.
 */
package com.quadarix.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.quadarix.modules.web.JsBridge;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.AppUtils;
import com.quadarix.util.UrlBuilder;

import java.util.Map;

public class WatchingTVDetailActivity extends Activity implements View.OnClickListener {

	private WebView webView;
	private Button backButton;

	public void initWebView() {

		JsBridge jsBridge = new JsBridge(this);
		// Unlike the video detail page, the bridge is initialized here before it is given to the
		// WebView.
		jsBridge.init();

		webView = (WebView) findViewById(R.id.watching_tv_detail_webview);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		// Built-in zoom controls let the user pinch-zoom the page.
		webSettings.setBuiltInZoomControls(true);

		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);

		webView.addJavascriptInterface(jsBridge, "webviewevent");
		webView.setWebViewClient(new WatchingTVWebViewClient(this));

		// 设置应用的缓存目录、缓存大小，开启dom storage API等功能，
		// 结合default的缓存存储模式，实现缓存效果
		webSettings.setDomStorageEnabled(true);
		String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webSettings.setDatabaseEnabled(true);

		// 开启在html5中使用localstorage
		String databasePath = getApplicationContext().getDatabasePath("database").getAbsolutePath();
		webSettings.setDatabasePath(databasePath);

		Intent intent = getIntent();

		// The stored user info supplies the id and token that go into the URL. The two lookups
		// read whatever entries that map holds under those keys.
		Map<String, String> userInfo = AppUtils.getUserInfo(this);
		String uid = userInfo.get("moretvUid");
		String session = userInfo.get("moretvToken");
		String sid = intent.getStringExtra("sid");
		String contentType = intent.getStringExtra("contentType");

		// Note the argument order: uid, session, contentType, then sid.
		String WatchingtvDetailUrl = UrlBuilder.getWatchingTvDetailUrl(uid, session, contentType, sid);

		webView.setWebChromeClient(new WatchingTVWebChromeClient(this));
		webView.loadUrl(WatchingtvDetailUrl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.watching_back_index:
			finish();
			// 0 for the enter animation leaves the revealed activity without its own transition,
			// while this one slides out to the right.
			overridePendingTransition(0, R.anim.out_to_right);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 隐藏标头
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_watching_tv_detail);
		ActivityRegistry.activities.add(WatchingTVDetailActivity.this);

		backButton = (Button) findViewById(R.id.watching_back_index);
		backButton.setOnClickListener(this);

		initWebView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// 监听“返回”键
		case KeyEvent.KEYCODE_BACK:
			finish();
			overridePendingTransition(0, R.anim.out_to_right);
			break;
		}
		// The back key is consumed after finishing. All other keys go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
}
