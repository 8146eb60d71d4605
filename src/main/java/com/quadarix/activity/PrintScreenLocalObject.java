package com.quadarix.activity;

import android.webkit.JavascriptInterface;

import com.quadarix.util.ActivityRegistry;

/** 网页对象 localObj：页面把自己的源码交来，404 时提示。 */
class PrintScreenLocalObject {
	private final PrintScreenActivity activity;

	PrintScreenLocalObject(PrintScreenActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void showSource(String html) {
		if (html != null && html.contains("404 Not Found")) {
			ActivityRegistry.getInstance().showToast(activity, activity.getString(R.string.share_noready));
		}
	}
}
