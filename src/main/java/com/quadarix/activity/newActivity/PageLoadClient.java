package com.quadarix.activity.newActivity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** 网页加载时显示进度条，加载完隐藏 */
class PageLoadClient extends WebViewClient {
	private final BaiDuWebViewAcitivity activity;

	PageLoadClient(BaiDuWebViewAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.progressBar.setVisibility(View.GONE);
	}
}
