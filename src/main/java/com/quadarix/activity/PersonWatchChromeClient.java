package com.quadarix.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** 大家在看网页加载完之前隐藏 WebView，加载完再显示 */
class PersonWatchChromeClient extends WebChromeClient {
	private final PersonWatchDetailActivity activity;

	PersonWatchChromeClient(PersonWatchDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		view.setVisibility(newProgress < 100 ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
	}
}
