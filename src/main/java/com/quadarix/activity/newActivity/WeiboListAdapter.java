package com.quadarix.activity.newActivity;

import android.content.Context;

import com.quadarix.activity.R;
import com.quadarix.modules.entity.WeiboEntity;

import java.util.List;

/** 微博列表：一行“作者：正文 （转发 n | 评论 n）”。 */
class WeiboListAdapter extends TextRowAdapter {
	WeiboListAdapter(Context context, int noDataRes, List weibos) {
		super(context, weibos, R.layout.item_comment, R.id.comment_txt);
	}

	@Override
	String textOf(Object item) {
		WeiboEntity w = (WeiboEntity) item;
		return w.getName() + "：" + w.getText() + " （转发 " + w.getRepostCount() + " | 评论 " + w.getCommentCount() + "）";
	}
}
