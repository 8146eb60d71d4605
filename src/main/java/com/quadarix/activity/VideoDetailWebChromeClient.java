package com.quadarix.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** 节目详情网页加载完之前隐藏 WebView，加载完再显示 */
class VideoDetailWebChromeClient extends WebChromeClient {
	private final VideosDetailActivity activity;

	VideoDetailWebChromeClient(VideosDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		view.setVisibility(newProgress < 100 ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
	}
}
