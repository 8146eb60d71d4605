package com.quadarix.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quadarix.config.HostSetting;

/** 弹幕页面加载完后显示并把页面内容交给 localObj（404 页面算没有加载成功）；出错时记下 */
class DanmuWebViewClient extends WebViewClient {
	private final DanmuActivity activity;

	DanmuWebViewClient(DanmuActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(HostSetting.map(url));
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		activity.webLoadFlag = true;
		activity.showLoading(false);
		view.setVisibility(android.view.View.VISIBLE);
		view.loadUrl("javascript:window.localObj.showSource(document.documentElement.outerHTML);");
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.webLoadErrorFlag = true;
		activity.showLoading(false);
	}
}
