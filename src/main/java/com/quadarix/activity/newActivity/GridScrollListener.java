package com.quadarix.activity.newActivity;

import android.view.View;
import android.widget.AbsListView;

/** 滚到底部且还有更多时加载下一页（加载中不重复）。 */
class GridScrollListener implements AbsListView.OnScrollListener {
	private final SimilarPosterGridViewListActivity activity;

	GridScrollListener(SimilarPosterGridViewListActivity activity) {
		this.activity = activity;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
		if (activity.hasMoreData && totalCount > 0 && firstVisible + visibleCount >= totalCount
				&& activity.loadingMoreLayout.getVisibility() != View.VISIBLE) {
			if (activity.actorName == null) {
				new LoadSimilarByNameTask(activity).execute();
			} else {
				new LoadSimilarByActorTask(activity).execute();
			}
		}
	}
}
