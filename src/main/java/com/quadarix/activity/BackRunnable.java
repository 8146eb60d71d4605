package com.quadarix.activity;

/** 页面没有可以再返回的内容时（Android.back()）关闭弹幕页 */
class BackRunnable implements Runnable {
	private final WebAppInterface webAppInterface;

	BackRunnable(WebAppInterface webAppInterface) {
		this.webAppInterface = webAppInterface;
	}

	@Override
	public void run() {
		webAppInterface.danmuActivity.finish();
		webAppInterface.danmuActivity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}
}
