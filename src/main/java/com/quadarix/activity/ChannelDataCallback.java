package com.quadarix.activity;

import com.quadarix.manager.DanmuManager;
import com.quadarix.manager.DataCallback;

/** 频道分组取到后填入列表，关掉加载框 */
class ChannelDataCallback extends DataCallback {
	private final ChannelListActivity activity;

	ChannelDataCallback(ChannelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(int result) {
		activity.channelGroups = DanmuManager.getInstance().getChannelGroups();
		activity.populateChannels(activity.channelGroups);
		activity.loadingDialog.dismiss();
	}
}
