package com.quadarix.activity.newActivity;

import android.os.AsyncTask;

import com.quadarix.manager.DanmuManager;
import com.quadarix.modules.entity.Poster;

import org.json.JSONArray;
import org.json.JSONObject;

/** 取一页筛选结果（execute(页码, 地址)）：第一页换掉原来的结果，以后的页接在后面 */
class PosterLoadTask extends AsyncTask<Object, Void, JSONObject> {
	private final PosterGridViewListActivity activity;
	private int page;

	PosterLoadTask(PosterGridViewListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(Object... params) {
		page = (Integer) params[0];
		JSONObject json = DanmuManager.requestJson((String) params[1]);
		return json == null ? null : json.optJSONObject("data");
	}

	@Override
	protected void onPostExecute(JSONObject data) {
		activity.filterPosterList.onRefreshComplete();
		if (data == null) {
			return;
		}
		if (page == 1) {
			activity.allFilterPosters.clear();
			activity.filterPosters.clear();
		}
		activity.pageLimit = data.optInt("pageLimit", 1);
		JSONArray items = data.optJSONArray("items");
		for (int i = 0; items != null && i < items.length(); i++) {
			JSONObject o = items.optJSONObject(i);
			Poster poster = new Poster(o.optString("sid"), o.optString("title"), o.optString("imageUrl"));
			activity.allFilterPosters.add(poster);
			activity.filterPosters.add(poster);
		}
		activity.filterPosterAdapter.notifyDataSetChanged();
	}
}
