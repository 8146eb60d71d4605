package com.quadarix.activity.newActivity;

import com.quadarix.manager.DataCallback;

/** 专题列表取到后显示 */
class SpecialLoadCallback extends DataCallback {
	private final SpecialListActivity activity;

	SpecialLoadCallback(SpecialListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(int result) {
		activity.initViews();
	}
}
