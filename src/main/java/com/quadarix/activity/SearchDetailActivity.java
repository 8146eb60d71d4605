/*
 * Shows the page from UrlBuilder.getSearchUrl in a full-screen WebView, with JavaScript on and a
 * JsBridge exposed to the page under the name "webviewevent". The WebView keeps DOM storage, a 5
 * MB app cache in the app cache directory and a database store. Both the back button and the back
 * key close the screen with a slide to the right.
 */
package com.quadarix.activity;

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

public class SearchDetailActivity extends Activity implements View.OnClickListener {
	private WebView webView;
	private Button backButton;
	

	public void initWebView() {
		// The bridge is initialised before the page loads, so it is ready when scripts first call
		// it.
		JsBridge jsBridge = new JsBridge(this);
		jsBridge.init();
		
		webView = (WebView) findViewById(R.id.search_detail_webview);
		android.webkit.WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(true);
		settings.setBuiltInZoomControls(true);
		
		//off the scroll bar
		webView.requestFocus();
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		// Page scripts reach jsBridge through the global name webviewevent.
		webView.addJavascriptInterface(jsBridge, "webviewevent");
		webView.setWebViewClient(new DetailWebViewClient(this));

		// 开启 DOM storage 功能
		webView.getSettings().setDomStorageEnabled(true);
		// 开启 appcache 功能

		// 设置缓存文件的大小 限制为5M
		// 设置缓存文件的路径（android系统中的路径）
		// 设置 缓存 模式
		// 根据cache-control决定是否从网络上取数据。
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// 开启 database storage API 功能
		webView.getSettings().setDatabaseEnabled(true);
		
		String cacheDirPath = getApplicationContext().getDatabasePath(
				"database").getAbsolutePath();
		// 设置数据库缓存路径
		webView.getSettings().setDatabasePath(cacheDirPath);
		
		String url = UrlBuilder.getSearchUrl();
		// Both clients are attached before loadUrl, so they see the first load's events.
		webView.setWebChromeClient(new DetailChromeClient(this));
		webView.loadUrl(url);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_detail_back_index:
			finish();
			overridePendingTransition(0, R.anim.out_to_right);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_search_detail);
		ActivityRegistry.activityStack.add(SearchDetailActivity.this);
		
		backButton = (Button) findViewById(R.id.search_detail_back_index);
		backButton.setOnClickListener(this);
		
		initWebView();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.out_to_right);
		}
		// Back is consumed here; every other key goes on to the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

}
