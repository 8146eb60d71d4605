package com.quadarix.activity.newActivity.special;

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
import com.quadarix.play.model.PlayRecord;

import java.util.List;

/**
 * 首页专题轮播的页面：海报和标题；无限循环时位置对记录数取余
 */
public class FlowAdapter extends BaseAdapter {
	private final Context context;
	private final List<PlayRecord> records;
	private boolean infiniteLoop;

	public FlowAdapter(Context context, List<PlayRecord> records) {
		this.context = context;
		this.records = records;
	}

	public FlowAdapter setInfiniteLoop(boolean infiniteLoop) {
		this.infiniteLoop = infiniteLoop;
		return this;
	}

	@Override
	public int getCount() {
		return infiniteLoop && !records.isEmpty() ? Integer.MAX_VALUE : records.size();
	}

	@Override
	public PlayRecord getItem(int position) {
		return records.get(position % records.size());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_flow, parent, false);
		}
		PlayRecord record = getItem(position);
		((TextView) convertView.findViewById(R.id.index_flow_title)).setText(record.title);
		ImageLoader.getInstance().displayImage(HostSetting.map(record.imageUrl),
				(ImageView) convertView.findViewById(R.id.index_flow_image));
		return convertView;
	}
}
