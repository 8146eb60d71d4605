package com.quadarix.activity;

import com.quadarix.manager.DataCallback;

/** 引导页的回调：回到第一页 */
class FlingCallback extends DataCallback {
	private final GalleryFling gallery;

	FlingCallback(GalleryFling gallery) {
		this.gallery = gallery;
	}

	@Override
	public void onResult(int result) {
		gallery.setSelection(0);
	}
}
