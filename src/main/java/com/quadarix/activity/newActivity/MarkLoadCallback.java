package com.quadarix.activity.newActivity;

import com.quadarix.manager.DataCallback;

/** 关注列表到了：换掉列表里的内容 */
class MarkLoadCallback extends DataCallback {
	final MarkActivity activity;

	MarkLoadCallback(MarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(int result) {
		activity.loadedMarks = activity.dataRepo.getFavoriteList();
		activity.marks.clear();
		activity.marks.addAll(activity.loadedMarks);
		activity.markAdapter.notifyDataSetChanged();
		activity.hasLoaded = true;
	}
}
