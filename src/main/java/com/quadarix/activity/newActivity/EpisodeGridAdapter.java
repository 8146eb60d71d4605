package com.quadarix.activity.newActivity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quadarix.activity.R;
import com.quadarix.util.EpisodeItem;

import java.util.List;

/** 剧集格子：每格显示集名，并在 episcode_sid_txt 里带着该集的 sid。 */
class EpisodeGridAdapter extends TextRowAdapter {
	EpisodeGridAdapter(Context context, int noDataRes, List<EpisodeItem> episodes, int mode) {
		super(context, episodes, R.layout.item_detail_episode, R.id.episcode_title_txt);
	}

	void setPlayingIndex(int index) {
		playingIndex = index;
	}

	@Override
	String textOf(Object item) {
		return ((EpisodeItem) item).title;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = super.getView(position, convertView, parent);
		((TextView) row.findViewById(R.id.episcode_sid_txt)).setText(((EpisodeItem) items.get(position)).sid);
		return row;
	}
}
