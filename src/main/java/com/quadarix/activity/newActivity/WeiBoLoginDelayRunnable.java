package com.quadarix.activity.newActivity;

/** 非 qq 渠道：进页面三秒后自动开始微博 SSO 授权。 */
class WeiBoLoginDelayRunnable implements Runnable {
	private final WeiBoNotLogined activity;

	WeiBoLoginDelayRunnable(WeiBoNotLogined activity) {
		this.activity = activity;
	}

	public void run() {
		new WeiBoLoginClickListener(activity).onClick(null);
	}
}
