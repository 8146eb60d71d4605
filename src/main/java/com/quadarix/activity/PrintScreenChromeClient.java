package com.quadarix.activity;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** 网页选文件：打开系统选择器（请求码 1），选中的一个地址经 uploadCallback 交回网页。 */
class PrintScreenChromeClient extends WebChromeClient {
	private final PrintScreenActivity activity;

	PrintScreenChromeClient(PrintScreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		activity.uploadCallback = new ValueCallback<Uri>() {
			public void onReceiveValue(Uri uri) {
				filePathCallback.onReceiveValue(uri == null ? null : new Uri[] { uri });
			}
		};
		activity.startActivityForResult(fileChooserParams.createIntent(), 1);
		return true;
	}
}
