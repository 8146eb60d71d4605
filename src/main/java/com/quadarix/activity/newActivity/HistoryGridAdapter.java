package com.quadarix.activity.newActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quadarix.activity.R;
import com.quadarix.config.HostSetting;
import com.quadarix.play.model.PlayItem;

import java.util.ArrayList;

/** 历史/收藏的海报格子；editMode 时每格显示删除标记 */
class HistoryGridAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList items;
	public boolean editMode = false;

	HistoryGridAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_history_poster, parent, false);
		}
		PlayItem item = (PlayItem) items.get(position);
		((TextView) convertView.findViewById(R.id.history_poster_title)).setText(item.title);
		convertView.findViewById(R.id.history_poster_delete).setVisibility(editMode ? View.VISIBLE : View.GONE);
		ImageView poster = (ImageView) convertView.findViewById(R.id.history_poster_image);
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(HostSetting.map(item.imgUrl), poster);
		}
		return convertView;
	}
}
