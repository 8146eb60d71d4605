package com.quadarix.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONObject;

/** 旧首页的四行：正在看（电视上正在播的节目）、直播、我的收藏（收藏数）、分类；initPos 的一行高亮 */
class IndexListAdapter extends BaseAdapter {
	private static final String[] TITLES = {"正在看", "直播", "我的收藏", "分类"};

	private final IndexListActivity activity;
	private final int initPos;
	private final int statusIndex;
	private final JSONObject userInfo;
	private final JSONObject programInfo;

	IndexListAdapter(IndexListActivity activity, int initPos, int statusIndex, JSONObject userInfo, JSONObject programInfo) {
		this.activity = activity;
		this.initPos = initPos;
		this.statusIndex = statusIndex;
		this.userInfo = userInfo;
		this.programInfo = programInfo;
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

	private String describe(int position) {
		if (position == 0) {
			JSONObject program = programInfo == null ? null : programInfo.optJSONObject("program");
			return program == null ? "看看大家都在看什么" : program.optJSONObject("metadata").optString("title");
		}
		if (position == 2 && userInfo != null) {
			return userInfo.optInt("collectCount") + " 部";
		}
		return "";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.item_index_list, parent, false);
		((TextView) view.findViewById(R.id.index_item_title)).setText(TITLES[position]);
		((TextView) view.findViewById(R.id.index_item_desc)).setText(describe(position));
		view.setSelected(position == initPos);
		return view;
	}
}
