package com.quadarix.activity;

import com.quadarix.manager.DataCallback;

/** 各频道正在播的节目取到后刷新列表 */
class ProgramDataCallback extends DataCallback {
	private final ChannelListActivity activity;

	ProgramDataCallback(ChannelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(int result) {
		if (activity.channelAdapter != null) {
			activity.channelAdapter.notifyDataSetChanged();
		}
	}
}
