package com.quadarix.activity;

import com.quadarix.manager.DanmuManager;

/** 在后台线程里取频道分组（取到后由 addChannelListener 的回调填入列表） */
class ChannelLoader implements Runnable {
	private final ChannelListActivity activity;

	ChannelLoader(ChannelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		DanmuManager.getInstance().loadChannels();
	}
}
