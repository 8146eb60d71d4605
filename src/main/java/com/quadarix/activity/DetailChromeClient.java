package com.quadarix.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** 搜索网页加载完之前隐藏 WebView，加载完再显示 */
class DetailChromeClient extends WebChromeClient {
	private final SearchDetailActivity activity;

	DetailChromeClient(SearchDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		view.setVisibility(newProgress < 100 ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
	}
}
