package com.quadarix.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quadarix.modules.entity.Poster;
import com.quadarix.modules.image.ImageLoadTask;

import java.util.List;

/** 海报格子：图与片名。 */
public class PosterAdapter extends BaseAdapter {
	private final Context context;
	private final List posters;
	public int itemCount;

	public PosterAdapter(Context context, List posters) {
		this.context = context;
		this.posters = posters;
	}

	public int getCount() {
		return itemCount = posters.size();
	}

	public Object getItem(int position) {
		return posters.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View cell = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.item_poster, parent, false);
		Poster poster = (Poster) posters.get(position);
		((TextView) cell.findViewById(R.id.poster_title_txt)).setText(poster.getTitle());
		new ImageLoadTask().execute(poster.getImageUrl(), cell.findViewById(R.id.poster_img));
		return cell;
	}
}
