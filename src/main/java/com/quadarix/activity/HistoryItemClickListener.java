package com.quadarix.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** 点历史搜索项：用它再搜一次 */
class HistoryItemClickListener implements AdapterView.OnItemClickListener {
	private final SearchActivity activity;
	private final String[] history;

	HistoryItemClickListener(SearchActivity activity, String[] history) {
		this.activity = activity;
		this.history = history;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, SearchResultActivity.class);
		intent.putExtra("name", history[position]);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}
}
