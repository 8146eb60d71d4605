package com.quadarix.baseView.historyWatchCollect.adapter;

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

/** 一个时间段的历史海报格子；focused（编辑状态）时每格显示删除按钮 */
public class PeriodAdapter extends BaseAdapter {
	final Context context;
	ArrayList list;
	private final PeriodItemListener listener;
	public boolean focused = false;

	public PeriodAdapter(Context context, ArrayList list, PeriodItemListener listener) {
		this.context = context;
		this.list = list;
		this.listener = listener;
	}

	public void setList(ArrayList list) {
		this.list = list;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_history_poster, parent, false);
		PlayItem item = (PlayItem) list.get(position);
		((TextView) view.findViewById(R.id.history_poster_title)).setText(item.title);
		if (ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().displayImage(HostSetting.map(item.imgUrl), (ImageView) view.findViewById(R.id.history_poster_image));
		}
		View delete = view.findViewById(R.id.history_poster_delete);
		delete.setVisibility(focused ? View.VISIBLE : View.GONE);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onDelete(position);
			}
		});
		return view;
	}

	void onDelete(int position) {
		listener.onDelete(position);
	}
}
