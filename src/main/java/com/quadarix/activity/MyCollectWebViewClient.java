package com.quadarix.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadarix.config.HostSetting;

/** 我的收藏网页里的链接在同一个 WebView 里打开（经 HostSetting 映射） */
class MyCollectWebViewClient extends WebViewClient {
	private final MyCollectDetailActivity activity;

	MyCollectWebViewClient(MyCollectDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(HostSetting.map(url));
		return true;
	}
}
