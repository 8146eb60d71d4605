package com.quadarix.activity.newActivity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.quadarix.activity.R;

import org.json.JSONObject;

import java.util.Collections;

/** 短视频列表：一行一段（标题），点一行就播放那一段。 */
class ShortVideoAdapter extends TextRowAdapter {
	private final PlayShortVideo activity;

	ShortVideoAdapter(Context context, PlayShortVideo activity) {
		super(context, Collections.emptyList(), R.layout.item_comment, R.id.comment_txt);
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.dataList == null ? 0 : activity.dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.dataList.get(position);
	}

	@Override
	String textOf(Object item) {
		return ((JSONObject) item).optString("title");
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		row.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ShortVideoPlayListener.play(activity, (JSONObject) getItem(position));
			}
		});
		return row;
	}
}
