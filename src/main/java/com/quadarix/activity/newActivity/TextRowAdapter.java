package com.quadarix.activity.newActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quadarix.activity.R;

import java.util.List;

/** 一行一段文字的列表（详情页的剧集、演员、其他、评论）；可标出选中的一行与正在播放的一行。 */
class TextRowAdapter extends BaseAdapter {
	final Context context;
	final List items;
	private final int layout, textId;
	int selectedIndex = -1;
	int playingIndex = -1;

	TextRowAdapter(Context context, List items, int layout, int textId) {
		this.context = context;
		this.items = items;
		this.layout = layout;
		this.textId = textId;
	}

	String textOf(Object item) {
		return String.valueOf(item);
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
		TextView text = (TextView) row.findViewById(textId);
		text.setText(textOf(getItem(position)));
		text.setTextColor(context.getResources().getColor(position == playingIndex ? R.color.episode_playing
				: position == selectedIndex ? R.color.episode_selected : R.color.episode_normal));
		return row;
	}
}
