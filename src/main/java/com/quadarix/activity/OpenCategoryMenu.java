package com.quadarix.activity;

/** 打开分类网页自己的筛选菜单 */
class OpenCategoryMenu implements Runnable {
	private final CategoryDetailActivity activity;

	OpenCategoryMenu(CategoryDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.webView.loadUrl("javascript:openMenu()");
	}
}
