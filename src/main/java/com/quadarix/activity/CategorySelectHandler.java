package com.quadarix.activity;

import android.view.View;

import com.quadarix.manager.PreferenceStore;
import com.quadarix.model.Channel;
import com.quadarix.model.ChannelGroup;
import com.quadarix.util.android.support.v7.widget.OnGridItemClickListener;

import java.util.ArrayList;

/** 选中一个标签：0 全部频道，有最近观看时 1 为最近观看的频道，其余为各组的频道 */
class CategorySelectHandler implements OnGridItemClickListener {
	private final ChannelListActivity activity;

	CategorySelectHandler(ChannelListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, int position) {
		activity.selectedIndex = position;
		ArrayList channels = activity.allChannels;
		if (position == 1 && activity.hasRecent) {
			channels = new ArrayList();
			for (String code : PreferenceStore.getInstance().getRecentChannels()) {
				for (Object channel : activity.allChannels) {
					if (((Channel) channel).stationCode.equals(code)) {
						channels.add(channel);
					}
				}
			}
		} else if (position > 0) {
			int group = activity.hasRecent ? position - 2 : position - 1;
			channels = new ArrayList(((ChannelGroup) activity.channelGroups.get(group)).channels);
		}
		activity.currentChannels = channels;
		if (activity.channelAdapter != null) {
			activity.channelAdapter.notifyDataSetChanged();
		}
	}
}
