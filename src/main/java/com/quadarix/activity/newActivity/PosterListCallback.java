package com.quadarix.activity.newActivity;

import com.quadarix.manager.DanmuManager;
import com.quadarix.manager.DataCallback;
import com.quadarix.modules.entity.Poster;

import org.json.JSONArray;
import org.json.JSONObject;

/** 选中的子分类取到一页海报：第一页换掉原来的，以后的页接在后面 */
class PosterListCallback extends DataCallback {
	private final PosterGridViewListActivity activity;
	private final int requestedIndex;

	PosterListCallback(PosterGridViewListActivity activity) {
		this.activity = activity;
		this.requestedIndex = activity.selectedIndex;
	}

	@Override
	public void onLoaded(int result) {
		if (activity.selectedIndex != requestedIndex) {
			return;
		}
		JSONArray items = DanmuManager.getInstance().getPosterList(activity.selectedCategory.code);
		if (activity.pageIndex == 0) {
			activity.posters.clear();
		}
		for (int i = 0; i < items.length(); i++) {
			JSONObject o = items.optJSONObject(i);
			activity.posters.add(new Poster(o.optString("sid"), o.optString("title"), o.optString("imageUrl")));
		}
		activity.pagePosterMap.put(activity.selectedIndex, activity.posters);
		activity.posterAdapter.notifyDataSetChanged();
		activity.pagePosterGrid.onRefreshComplete();
	}
}
