package com.quadarix.activity;

/** 频道一行：点击在电视上播放，节目单按钮打开这个频道的节目单 */
class ChannelAdapterListener implements AdapterListener {
	private final ChannelListActivity activity;

	ChannelAdapterListener(ChannelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPlay(int position) {
		activity.openPlayPage(position);
	}

	@Override
	public void onProgram(int position) {
		activity.openLiveProgram(position);
	}
}
