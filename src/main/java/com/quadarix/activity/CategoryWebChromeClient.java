package com.quadarix.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** 分类网页加载完后，网页的菜单处于关闭状态 */
class CategoryWebChromeClient extends WebChromeClient {
	private final CategoryDetailActivity activity;

	CategoryWebChromeClient(CategoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			activity.selectToggle = 0;
		}
	}
}
