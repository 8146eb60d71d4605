package com.quadarix.activity.newActivity;

import android.content.Context;

import com.quadarix.activity.R;

import org.json.JSONObject;

import java.util.List;

/** 评论列表：一行“作者：内容”。 */
class CommentAdapter extends TextRowAdapter {
	CommentAdapter(Context context, int noDataRes, List comments) {
		super(context, comments, R.layout.item_comment, R.id.comment_txt);
	}

	@Override
	String textOf(Object item) {
		JSONObject o = (JSONObject) item;
		return o.optString("author") + "：" + o.optString("content");
	}
}
