package com.quadarix.activity.newActivity;

import android.content.Context;

import com.quadarix.util.EpisodeItem;

import java.util.List;

/** 综艺、纪录片的分期列表（一行一期）。 */
class EpisodeListAdapter extends EpisodeGridAdapter {
	EpisodeListAdapter(Context context, int noDataRes, List<EpisodeItem> episodes, int mode) {
		super(context, noDataRes, episodes, mode);
	}
}
