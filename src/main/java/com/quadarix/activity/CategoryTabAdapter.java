package com.quadarix.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/** 频道分组的标签 */
class CategoryTabAdapter extends BaseAdapter {
	private final ArrayList names;

	CategoryTabAdapter(ArrayList names) {
		this.names = names;
	}

	void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(parent.getContext()).inflate(R.layout.item_channel_tab, parent, false);
		((TextView) view.findViewById(R.id.channel_tab_name)).setText((String) names.get(position));
		return view;
	}
}
