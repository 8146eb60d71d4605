package com.quadarix.activity.newActivity;

import com.quadarix.manager.DataManager;

import java.util.List;

/** 一条微博的评论。 */
class LoadWeiboCommentsTask extends JsonListTask {
	private final SinaWeiBoCommentListActivity activity;

	LoadWeiboCommentsTask(SinaWeiBoCommentListActivity activity) {
		this.activity = activity;
	}

	String path(String arg) {
		return "weiboComments?id=" + DataManager.encode(activity.weiboId);
	}

	void onList(List list) {
		activity.comments.addAll(list);
		activity.commentAdapter.notifyDataSetChanged();
	}
}
