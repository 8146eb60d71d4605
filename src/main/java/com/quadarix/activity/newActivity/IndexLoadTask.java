package com.quadarix.activity.newActivity;

import android.os.AsyncTask;

import com.quadarix.manager.DanmuManager;
import com.quadarix.modules.entity.PosterItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 取首页的热门海报，放进 IndexActivity 的 posterList 后重排海报格
 */
class IndexLoadTask extends AsyncTask<Void, Void, List<PosterItem>> {
	private final IndexActivity activity;

	IndexLoadTask(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List<PosterItem> doInBackground(Void... params) {
		List<PosterItem> posters = new ArrayList<PosterItem>();
		JSONObject json = DanmuManager.requestJson(DanmuManager.HOST + "Service/getPosters");
		JSONArray data = json == null ? null : json.optJSONArray("data");
		for (int i = 0; data != null && i < data.length(); i++) {
			JSONObject o = data.optJSONObject(i);
			PosterItem item = new PosterItem();
			item.setSid(o.optString("sid"));
			item.setTitle(o.optString("title"));
			item.setImageUrl(o.optString("imageUrl"));
			item.setScore(o.optString("score"));
			item.setContentType(o.optString("contentType"));
			item.setSubtitle(o.optString("subtitle"));
			item.setItemType("poster");
			item.linkType = o.optString("linkType");
			item.linkValue = o.optString("linkValue");
			item.linkExtra = o.optString("linkExtra");
			posters.add(item);
		}
		return posters;
	}

	@Override
	protected void onPostExecute(List<PosterItem> posters) {
		if (!posters.isEmpty()) {
			activity.posterList.clear();
			activity.posterList.addAll(posters);
			activity.initPosterGrid();
			activity.hideNoData();
		}
	}
}
