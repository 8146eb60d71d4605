package com.quadarix.activity.newActivity;

import com.quadarix.activity.pullToRefresh.PullToRefreshBase;

/** 筛选结果拉到底后取下一页（同样的条件，页码加一），到最后一页为止 */
class FilterRefreshListener implements PullToRefreshBase.OnRefreshListener {
	private final PosterGridViewListActivity activity;

	FilterRefreshListener(PosterGridViewListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (activity.page >= activity.pageLimit) {
			activity.filterPosterList.onRefreshComplete();
			return;
		}
		activity.page++;
		activity.posterUrl = activity.posterUrl.replaceAll("page=\\d+", "page=" + activity.page);
		new PosterLoadTask(activity).execute(activity.page, activity.posterUrl);
	}
}
