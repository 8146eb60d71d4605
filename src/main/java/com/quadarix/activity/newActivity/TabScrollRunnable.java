package com.quadarix.activity.newActivity;

/** 把子分类标签条滚到第 tabIndex 个标签的右边刚好露出 */
class TabScrollRunnable implements Runnable {
	private final PosterGridViewListActivity activity;
	private final int tabIndex;
	private final int screenWidth;

	TabScrollRunnable(PosterGridViewListActivity activity, int tabIndex, int screenWidth) {
		this.activity = activity;
		this.tabIndex = tabIndex;
		this.screenWidth = screenWidth;
	}

	@Override
	public void run() {
		activity.tabScrollView.smoothScrollTo((tabIndex + 1) * activity.tabItemWidth - screenWidth, 0);
	}
}
