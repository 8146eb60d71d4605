package com.quadarix.activity.newActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quadarix.activity.R;
import com.quadarix.config.HostSetting;
import com.quadarix.play.model.PlayItem;

import java.util.ArrayList;

/**
 * 继续观看：观看历史里的节目海报和标题
 */
class ContinuePosterAdapter extends BaseAdapter {
	private final Context context;
	private ArrayList list;

	ContinuePosterAdapter(Context context, ArrayList list) {
		this.context = context;
		this.list = list;
	}

	void setData(ArrayList list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_poster, parent, false);
			convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					IndexActivity.innerHeight));
		}
		PlayItem item = (PlayItem) list.get(position);
		((TextView) convertView.findViewById(R.id.index_poster_title)).setText(item.title);
		((TextView) convertView.findViewById(R.id.index_poster_score)).setText(item.subtitle);
		ImageLoader.getInstance().displayImage(HostSetting.map(item.imageUrl),
				(ImageView) convertView.findViewById(R.id.index_poster_image));
		return convertView;
	}
}
