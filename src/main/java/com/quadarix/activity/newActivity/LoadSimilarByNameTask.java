package com.quadarix.activity.newActivity;

import android.os.AsyncTask;
import android.view.View;

import com.quadarix.manager.DataManager;
import com.quadarix.modules.entity.Poster;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** 取下一页相似影片（按 sid 与片名），追加到列表；不满一页即没有更多。 */
class LoadSimilarByNameTask extends AsyncTask<Void, Void, List<Poster>> {
	static final int PAGE_SIZE = 12;
	final SimilarPosterGridViewListActivity activity;

	LoadSimilarByNameTask(SimilarPosterGridViewListActivity activity) {
		this.activity = activity;
	}

	String path() {
		return "similar?sid=" + DataManager.encode(activity.similarSid) + "&page=" + activity.pageIndex;
	}

	@Override
	protected void onPreExecute() {
		activity.loadingMoreLayout.setVisibility(View.VISIBLE);
	}

	@Override
	protected List<Poster> doInBackground(Void... params) {
		try {
			JSONArray array = new JSONArray(DataManager.get(path()));
			List<Poster> page = new ArrayList<Poster>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.getJSONObject(i);
				page.add(new Poster(o.getString("sid"), o.getString("title"), o.optString("imageUrl")));
			}
			return page;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(List<Poster> page) {
		activity.loadingMoreLayout.setVisibility(View.GONE);
		activity.hasMoreData = page != null && page.size() == PAGE_SIZE;
		if (page != null) {
			activity.pageIndex++;
			activity.posters.addAll(page);
			activity.posterAdapter.notifyDataSetChanged();
		}
		activity.similarTextView.setVisibility(activity.posters.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
