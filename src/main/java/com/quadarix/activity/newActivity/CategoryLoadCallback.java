package com.quadarix.activity.newActivity;

import com.quadarix.manager.DanmuManager;
import com.quadarix.manager.DataCallback;

/** 子分类取到后建立各子分类的页；没有取到时不建 */
class CategoryLoadCallback extends DataCallback {
	private final PosterGridViewListActivity activity;

	CategoryLoadCallback(PosterGridViewListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(int result) {
		if (!DanmuManager.getInstance().getCategoryList(PosterGridViewListActivity.currentCategory).items.isEmpty()) {
			activity.loadCategories();
		}
	}
}
