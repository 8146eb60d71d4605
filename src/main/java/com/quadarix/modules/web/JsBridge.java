package com.quadarix.modules.web;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.quadarix.manager.DetailLauncher;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.AppUtils;

/**
 * 网页里的 JS 对象 "webviewevent"：返回、打开节目详情、读取用户信息。init 与 register 是同一个方法。
 */
public class JsBridge {
	private final Activity activity;

	public JsBridge(Activity activity) {
		this.activity = activity;
	}

	/** 网页的调用从一开始就生效，这里没有要准备的 */
	public void init() {
	}

	public void register() {
		init();
	}

	@JavascriptInterface
	public void back() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.finish();
			}
		});
	}

	@JavascriptInterface
	public void openDetail(String sid, String imageUrl) {
		Intent intent = ActivityRegistry.page(activity, DetailLauncher.DETAIL_PAGE);
		intent.putExtra("posterSid", sid);
		intent.putExtra("posterImgUrl", imageUrl);
		activity.startActivity(intent);
	}

	@JavascriptInterface
	public String getUserInfo() {
		return "{\"uid\":\"" + AppUtils.getUserId(activity) + "\",\"token\":\"" + AppUtils.getToken(activity) + "\"}";
	}
}
