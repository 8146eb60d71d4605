package com.quadarix.activity.newActivity;

import android.content.Context;

import com.quadarix.activity.R;

import java.util.List;

/** 导演与演员名单，一行一人。 */
class ActorListAdapter extends TextRowAdapter {
	ActorListAdapter(Context context, int noDataRes, List<String> names) {
		super(context, names, R.layout.item_detail_actor, R.id.director_name_zh_txt);
	}
}
