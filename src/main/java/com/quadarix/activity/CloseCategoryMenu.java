package com.quadarix.activity;

/** 关闭分类网页自己的筛选菜单 */
class CloseCategoryMenu implements Runnable {
	private final CategoryDetailActivity activity;

	CloseCategoryMenu(CategoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.webView.loadUrl("javascript:closeMenu()");
	}
}
