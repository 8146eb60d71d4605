package com.quadarix.activity;

import android.os.AsyncTask;

import com.quadarix.manager.DataManager;

import org.json.JSONObject;

/** 取电视上正在播的节目（execute(sid)）：programInfo 为 {program:{metadata:{sid,contentType,title}}} */
class SidInfoTask extends AsyncTask<String, Void, JSONObject> {
	private final IndexListActivity activity;

	SidInfoTask(IndexListActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONObject doInBackground(String... params) {
		try {
			JSONObject detail = new JSONObject(DataManager.get("detail?sid=" + DataManager.encode(params[0])));
			JSONObject metadata = new JSONObject().put("sid", detail.optString("sid", params[0]))
					.put("contentType", detail.optString("mediaType")).put("title", detail.optString("title"));
			return new JSONObject().put("program", new JSONObject().put("metadata", metadata));
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(JSONObject info) {
		activity.programInfo = info;
		activity.setupViews(activity.selectedIndex, info);
	}
}
