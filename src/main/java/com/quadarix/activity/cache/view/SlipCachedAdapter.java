package com.quadarix.activity.cache.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** 已缓存列表：每个位置一行 SlipCachedItem；slipDisabled 时列表不把触摸交给行。 */
public class SlipCachedAdapter extends BaseAdapter {
	public boolean slipDisabled = false;
	final List<SlipCachedItem> items = new ArrayList<SlipCachedItem>();

	public SlipCachedItem getSlipItem(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return items.get(position);
	}
}
