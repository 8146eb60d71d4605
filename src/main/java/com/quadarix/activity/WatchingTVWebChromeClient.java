package com.quadarix.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** 电视正在播放网页加载完之前隐藏 WebView，加载完再显示 */
class WatchingTVWebChromeClient extends WebChromeClient {
	private final WatchingTVDetailActivity activity;

	WatchingTVWebChromeClient(WatchingTVDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		view.setVisibility(newProgress < 100 ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
	}
}
