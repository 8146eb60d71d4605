package com.quadarix.activity.newActivity;

import android.view.View;

/** 登录按钮：用微博 SSO 授权。 */
class WeiBoLoginClickListener implements View.OnClickListener {
	private final WeiBoNotLogined activity;

	WeiBoLoginClickListener(WeiBoNotLogined activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.weiboSsoHandler = new com.sina.weibo.sdk.a.a.a(activity, activity.weiboShareApi);
		activity.weiboSsoHandler.authorize();
	}
}
