package com.quadarix.activity;

import android.os.AsyncTask;

import com.quadarix.manager.DanmuManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 取用户的收藏，把收藏数填进首页列表 */
class CollectInfoTask extends AsyncTask<Void, Void, JSONObject> {
	private final IndexListActivity activity;

	CollectInfoTask(IndexListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(Void... params) {
		JSONObject json = DanmuManager.requestJson(DanmuManager.USER_HOST + "Service/getFavorites");
		JSONArray data = json == null ? null : json.optJSONArray("data");
		try {
			return data == null ? null : new JSONObject().put("collectCount", data.length());
		} catch (JSONException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONObject info) {
		if (info != null) {
			activity.userInfo = info;
			activity.setupViews(activity.selectedIndex, info);
		}
	}
}
