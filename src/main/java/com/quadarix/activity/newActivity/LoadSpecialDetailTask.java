package com.quadarix.activity.newActivity;

import android.os.AsyncTask;

import com.quadarix.manager.DanmuManager;
import com.quadarix.modules.entity.SpecialDetailEntity;

import org.json.JSONArray;

/** 取一个专题（execute(linkValue)）的节目，填入列表 */
class LoadSpecialDetailTask extends AsyncTask<String, Void, JSONArray> {
	private final SpecialListDetailActivity activity;

	LoadSpecialDetailTask(SpecialListDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected JSONArray doInBackground(String... params) {
		return DanmuManager.getInstance().loadSpecialDetail(params[0]);
	}

	@Override
	protected void onPostExecute(JSONArray data) {
		activity.items.clear();
		for (int i = 0; data != null && i < data.length(); i++) {
			activity.items.add(new SpecialDetailEntity(data.optJSONObject(i)));
		}
		activity.adapter.notifyDataSetChanged();
	}
}
