package com.quadarix.baseView.historyWatchCollect.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/** 收藏的海报格子；editMode 时每格显示删除按钮（与历史的格子相同） */
public class CollectionAdapter extends PeriodAdapter {
	public boolean editMode = false;
	private PeriodItemListener itemListener;

	public CollectionAdapter(Context context, ArrayList list) {
		super(context, list, null);
	}

	public void setItemListener(PeriodItemListener listener) {
		itemListener = listener;
	}

	@Override
	void onDelete(int position) {
		itemListener.onDelete(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		focused = editMode;
		return super.getView(position, convertView, parent);
	}
}
