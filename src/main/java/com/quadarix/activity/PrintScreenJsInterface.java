package com.quadarix.activity;

import android.app.Activity;
import android.os.Message;
import android.webkit.JavascriptInterface;

import java.net.URLDecoder;

/** 网页对象 Android：返回，以及页面事件（101 为分享内容）交给截图页的 handler。 */
class PrintScreenJsInterface {
	private final PrintScreenActivity activity;

	PrintScreenJsInterface(PrintScreenActivity activity, Activity context) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void back() {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.handleBack();
			}
		});
	}

	@JavascriptInterface
	public String execCommonEvent(int eventId, String eventValue) {
		activity.handler.sendMessage(Message.obtain(activity.handler, eventId, URLDecoder.decode(eventValue)));
		return "0";
	}
}
