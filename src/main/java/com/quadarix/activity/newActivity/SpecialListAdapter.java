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
import com.quadarix.modules.entity.SpecialEntity;

import java.util.ArrayList;

/** 专题列表：图片和标题 */
public class SpecialListAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList items;

	public SpecialListAdapter(Context context, ArrayList items) {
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
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_special, parent, false);
		Object item = items.get(position);
		((TextView) view.findViewById(R.id.special_item_title)).setText(title(item));
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(HostSetting.map(imgUrl(item)),
					(ImageView) view.findViewById(R.id.special_item_img));
		}
		return view;
	}

	String title(Object item) {
		return ((SpecialEntity) item).getTitle();
	}

	String imgUrl(Object item) {
		return ((SpecialEntity) item).getImgUrl();
	}
}
