package com.quadarix.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** 频道节目网页没有标题时用网页自己的标题 */
class DetailWebChromeClient extends WebChromeClient {
	private final ChannelDetailActivity activity;

	DetailWebChromeClient(ChannelDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		if (activity.titleText.getText().length() == 0) {
			activity.titleText.setText(title);
		}
	}
}
