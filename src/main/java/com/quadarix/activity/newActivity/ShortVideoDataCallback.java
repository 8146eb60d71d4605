package com.quadarix.activity.newActivity;

import com.quadarix.manager.DanmuManager;
import com.quadarix.manager.DataCallback;

/** 短视频列表到了：交给列表显示。 */
class ShortVideoDataCallback extends DataCallback {
	private final PlayShortVideo activity;

	ShortVideoDataCallback(PlayShortVideo activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int result) {
		activity.dataList = DanmuManager.getInstance().getShortVideos();
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
