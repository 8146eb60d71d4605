package com.quadarix.activity.newActivity;

import android.widget.AbsListView;

/** 筛选结果滚到底停下时取下一页 */
class FilterScrollListener implements AbsListView.OnScrollListener {
	private final PosterGridViewListActivity activity;

	FilterScrollListener(PosterGridViewListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() >= view.getCount() - 1) {
			activity.filterPosterList.setRefreshing();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
