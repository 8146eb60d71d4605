package com.quadarix.activity.newActivity;

import com.quadarix.activity.pullToRefresh.PullToRefreshBase;
import com.quadarix.activity.pullToRefresh.PullToRefreshGridView;

/** 子分类海报拉到底后取下一页 */
class PosterRefreshListener implements PullToRefreshBase.OnRefreshListener {
	private final PosterGridViewListActivity activity;
	private final PullToRefreshGridView grid;

	PosterRefreshListener(PosterGridViewListActivity activity, PullToRefreshGridView grid) {
		this.activity = activity;
		this.grid = grid;
	}

	@Override
	public void onRefresh() {
		if (activity.posters.size() >= activity.selectedCategory.count) {
			grid.onRefreshComplete();
			return;
		}
		activity.pageIndex++;
		activity.requestPosters(activity.pageIndex, activity.selectedCategory.code, activity.selectedCategory.count);
	}
}
