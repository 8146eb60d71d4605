package com.quadarix.activity.newActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.model.ProgramInfo;

import java.util.ArrayList;

/** 一天的节目单：时间和节目名；带频道的那一页里，本频道的节目标出“可播放” */
public class LiveListAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList programs;
	private final String sid;
	private String channelId;
	private String channelTitle;
	private String date;

	public LiveListAdapter(Context context, ArrayList programs, String sid) {
		this.context = context;
		this.programs = programs;
		this.sid = sid;
	}

	public LiveListAdapter(Context context, ArrayList programs, String sid, String channelId, String channelTitle,
			String date) {
		this(context, programs, sid);
		this.channelId = channelId;
		this.channelTitle = channelTitle;
		this.date = date;
	}

	@Override
	public int getCount() {
		return programs.size();
	}

	@Override
	public Object getItem(int position) {
		return programs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_livelist, parent, false);
		ProgramInfo program = (ProgramInfo) programs.get(position);
		((TextView) view.findViewById(R.id.livelist_item_time)).setText(program.time);
		((TextView) view.findViewById(R.id.livelist_item_title)).setText(program.title);
		boolean playable = channelId != null && channelId.equals(program.channelId);
		view.findViewById(R.id.livelist_item_play).setVisibility(playable ? View.VISIBLE : View.GONE);
		return view;
	}
}
