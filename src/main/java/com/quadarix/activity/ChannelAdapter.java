package com.quadarix.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadarix.manager.DanmuManager;
import com.quadarix.model.Channel;

import java.util.ArrayList;

/** 选中标签的频道（activity.currentChannels）：名称、正在播的节目、节目单按钮 */
class ChannelAdapter extends BaseAdapter {
	private final ChannelListActivity activity;
	private final ArrayList all;
	private final AdapterListener listener;

	ChannelAdapter(ChannelListActivity activity, ArrayList all, ArrayList recent, AdapterListener listener) {
		this.activity = activity;
		this.all = all;
		this.listener = listener;
	}

	private ArrayList channels() {
		return activity.currentChannels == null ? all : activity.currentChannels;
	}

	@Override
	public int getCount() {
		return channels().size();
	}

	@Override
	public Object getItem(int position) {
		return channels().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.item_channel_list, parent, false);
		Channel channel = (Channel) channels().get(position);
		((TextView) view.findViewById(R.id.channel_item_name)).setText(channel.name);
		String now = DanmuManager.getInstance().getNowPlaying(channel.stationCode);
		((TextView) view.findViewById(R.id.channel_item_program)).setText(now == null ? "" : now);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onPlay(position);
			}
		});
		view.findViewById(R.id.channel_item_guide).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onProgram(position);
			}
		});
		return view;
	}
}
