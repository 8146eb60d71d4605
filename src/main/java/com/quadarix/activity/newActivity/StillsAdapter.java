package com.quadarix.activity.newActivity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** 剧照画廊：一格一张图，选中的一张不透明、其余半透明。 */
class StillsAdapter extends PosterGridAdapter {
	private int selectedPosition;

	StillsAdapter(Context context, int noDataRes, List urls) {
		super(context, urls);
	}

	void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		view.setAlpha(position == selectedPosition ? 1f : 0.5f);
		return view;
	}
}
