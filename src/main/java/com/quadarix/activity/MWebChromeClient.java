package com.quadarix.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** 我的收藏网页加载完之前隐藏 WebView，加载完再显示 */
class MWebChromeClient extends WebChromeClient {
	private final MyCollectDetailActivity activity;

	MWebChromeClient(MyCollectDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		view.setVisibility(newProgress < 100 ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
	}
}
