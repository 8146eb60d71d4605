package com.quadarix.activity;

import android.view.View;
import android.widget.AdapterView;

/** 下拉候选的点击交给搜索页的 onItemClick（按位置取 resultItems） */
class DropDownItemClickListener implements AdapterView.OnItemClickListener {
	private final SearchActivity activity;

	DropDownItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onItemClick(parent, view, position, id);
	}
}
