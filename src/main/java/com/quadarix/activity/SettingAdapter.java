package com.quadarix.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** 设置列表的 19 行：左边是行名（R.array.setting_rows），右边是 SettingListActivity.itemTitles 的当前值。 */
class SettingAdapter extends BaseAdapter {
	private final Context context;
	private final String[] names;

	SettingAdapter(Context context) {
		this.context = context;
		this.names = context.getResources().getStringArray(R.array.setting_rows);
	}

	@Override
	public int getCount() {
		return SettingListActivity.itemTitles.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_setting_list, parent, false);
		}
		((TextView) convertView.findViewById(R.id.setting_item_name)).setText(names[position]);
		((TextView) convertView.findViewById(R.id.setting_item_value)).setText(SettingListActivity.itemTitles[position]);
		return convertView;
	}
}
