package com.quadarix.activity.newActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadarix.activity.R;

/**
 * 首页“更多”菜单的六行，次序与 IndexActivity.onItemClick 一致；“我的关注”一行随首页的标记点显示新更新
 */
class MoreMenuAdapter extends BaseAdapter {
	static final String[] TITLES = {"搜索设备", "扫一扫", "离线缓存", "遥控器", "我的关注", "应用推送"};
	private static final int MARK_ROW = 4;
	private final Context context;
	private final ImageView markPoint;

	MoreMenuAdapter(Context context, ImageView markPoint) {
		this.context = context;
		this.markPoint = markPoint;
	}

	@Override
	public int getCount() {
		return TITLES.length;
	}

	@Override
	public Object getItem(int position) {
		return TITLES[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_more, parent, false);
		}
		((TextView) convertView.findViewById(R.id.index_more_text)).setText(TITLES[position]);
		convertView.findViewById(R.id.index_more_point).setVisibility(
				position == MARK_ROW && markPoint.getVisibility() == View.VISIBLE ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
