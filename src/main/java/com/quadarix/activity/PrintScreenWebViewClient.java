package com.quadarix.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** 截图页加载完后显示网页并关掉加载框。 */
class PrintScreenWebViewClient extends WebViewClient {
	private final PrintScreenActivity activity;

	PrintScreenWebViewClient(PrintScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		view.setVisibility(View.VISIBLE);
		activity.handler.sendEmptyMessage(100);
	}
}
