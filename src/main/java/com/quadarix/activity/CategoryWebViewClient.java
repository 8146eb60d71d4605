package com.quadarix.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadarix.config.HostSetting;

/** 分类网页里的链接在同一个 WebView 里打开 */
class CategoryWebViewClient extends WebViewClient {
	private final CategoryDetailActivity activity;

	CategoryWebViewClient(CategoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(HostSetting.map(url));
		return true;
	}
}
