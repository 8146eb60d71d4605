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
import com.quadarix.modules.entity.SpecialDetailEntity;

import java.util.ArrayList;

/** 一个专题里的节目：海报和片名 */
public class SpecialDetailAdapter extends BaseAdapter {
	private final ArrayList items;
	private final Context context;

	public SpecialDetailAdapter(ArrayList items, Context context) {
		this.items = items;
		this.context = context;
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
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_special, parent, false);
		SpecialDetailEntity item = (SpecialDetailEntity) items.get(position);
		((TextView) view.findViewById(R.id.special_item_title)).setText(item.getTitle());
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(HostSetting.map(item.getImgUrl()),
					(ImageView) view.findViewById(R.id.special_item_img));
		}
		return view;
	}
}
