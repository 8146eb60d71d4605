package com.quadarix.activity.newActivity;

import android.content.Context;

import java.util.List;

/** 微博评论列表，与豆瓣评论同样一行一条。 */
class CommentListAdapter extends CommentAdapter {
	CommentListAdapter(Context context, int noDataRes, List comments) {
		super(context, noDataRes, comments);
	}
}
