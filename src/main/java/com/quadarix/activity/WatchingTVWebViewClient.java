package com.quadarix.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadarix.config.HostSetting;

/** 电视正在播放网页里的链接在同一个 WebView 里打开（经 HostSetting 映射） */
class WatchingTVWebViewClient extends WebViewClient {
	private final WatchingTVDetailActivity activity;

	WatchingTVWebViewClient(WatchingTVDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(HostSetting.map(url));
		return true;
	}
}
