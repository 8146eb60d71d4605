package com.quadarix.activity.newActivity;

import android.view.View;

import com.quadarix.manager.DataManager;

import java.util.List;

/** 豆瓣短评；没有时显示空提示。 */
class LoadCommentsTask extends JsonListTask {
	private final DouBanCommentListActivity activity;

	LoadCommentsTask(DouBanCommentListActivity activity) {
		this.activity = activity;
	}

	String path(String doubanId) {
		return "douban?id=" + DataManager.encode(doubanId);
	}

	void onList(List list) {
		activity.comments.addAll(list);
		activity.commentAdapter.notifyDataSetChanged();
		if (list.isEmpty()) {
			activity.commentListView.setVisibility(View.INVISIBLE);
			activity.emptyView.setVisibility(View.VISIBLE);
		}
	}
}
