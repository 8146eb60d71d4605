package com.quadarix.activity.newActivity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quadarix.activity.R;
import com.quadarix.modules.image.ImageLoadTask;

import java.util.List;

/** 详情页的剧照横条，一格一张。 */
class PosterGridAdapter extends BaseAdapter {
	private final Context context;
	private final List<String> urls;

	PosterGridAdapter(Context context, List<String> urls) {
		this.context = context;
		this.urls = urls;
	}

	public int getCount() {
		return urls.size();
	}

	public Object getItem(int position) {
		return urls.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_detail_poster, parent, false));
		new ImageLoadTask().execute(urls.get(position), image);
		return image;
	}
}
