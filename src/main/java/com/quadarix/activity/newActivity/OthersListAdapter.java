package com.quadarix.activity.newActivity;

import android.content.Context;

import com.quadarix.activity.R;

import java.util.Arrays;

/** 详情页下方的三行：相似影片、豆瓣评论、新浪微博（顺序与 DetailActivity.onItemClick 一致）。 */
class OthersListAdapter extends TextRowAdapter {
	OthersListAdapter(Context context) {
		super(context, Arrays.asList(context.getResources().getStringArray(R.array.detail_others_item)),
				R.layout.item_detail_actor, R.id.director_name_zh_txt);
	}
}
