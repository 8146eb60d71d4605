package com.quadarix.activity;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadarix.config.HostSetting;

/** 详情网页（频道节目、搜索详情）里的链接在同一个 WebView 里打开 */
public class DetailWebViewClient extends WebViewClient {
	private final Activity activity;

	public DetailWebViewClient(Activity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(HostSetting.map(url));
		return true;
	}
}
