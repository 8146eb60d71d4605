package com.quadarix.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.quadarix.config.HostSetting;
import com.quadarix.modules.entity.Poster;

import java.util.List;

/**
 * 海报格（分类、相似节目）：显示列表的前 itemCount 张，调用者加载下一页后增大 itemCount
 */
public class PosterAdapter extends BaseAdapter {
	private final Context context;
	private final List posters;
	public int itemCount;

	public PosterAdapter(Context context, List posters) {
		this.context = context;
		this.posters = posters;
		this.itemCount = posters.size();
	}

	@Override
	public int getCount() {
		return Math.min(itemCount, posters.size());
	}

	@Override
	public Object getItem(int position) {
		return posters.get(position);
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
					context.getResources().getDimensionPixelSize(R.dimen.poster_item_height)));
		}
		Poster poster = (Poster) posters.get(position);
		((TextView) convertView.findViewById(R.id.index_poster_title)).setText(poster.getTitle());
		((TextView) convertView.findViewById(R.id.index_poster_score)).setText(poster.getScore());
		ImageLoader.getInstance().displayImage(HostSetting.map(poster.getImageUrl()),
				(ImageView) convertView.findViewById(R.id.index_poster_image));
		return convertView;
	}
}
