package com.quadarix.activity.newActivity;

import com.quadarix.manager.DanmuManager;
import com.quadarix.manager.DataCallback;
import com.quadarix.model.Channel;
import com.quadarix.model.ChannelGroup;
import com.quadarix.model.ChannelInfo;
import com.quadarix.model.ProgramInfo;

/** 不按日期看时：中间一页列出全部频道和它们正在播的节目 */
class ChannelListCallback extends DataCallback {
	private final LiveListActivity activity;

	ChannelListCallback(LiveListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(int result) {
		activity.loadingDialog.dismiss();
		activity.programData.clear();
		for (ChannelGroup group : DanmuManager.getInstance().getChannelGroups()) {
			for (Object o : group.channels) {
				Channel channel = (Channel) o;
				ChannelInfo info = DanmuManager.getInstance().getChannelInfo(channel.stationCode);
				ProgramInfo program = new ProgramInfo();
				program.channelId = info.channelId;
				program.time = channel.name;
				String now = DanmuManager.getInstance().getNowPlaying(channel.stationCode);
				program.title = now == null ? "" : now;
				activity.programData.add(program);
			}
		}
		activity.programAdapter.notifyDataSetChanged();
	}
}
