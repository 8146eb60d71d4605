package com.quadarix.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;

import com.quadarix.util.UrlBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

/** 取热门搜索词，填进搜索页的七个热词；取词时显示等待框 */
class HotWordsTask extends AsyncTask<Void, Void, JSONArray> {
	private final SearchActivity activity;

	HotWordsTask(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		activity.progressDialog = ProgressDialog.show(activity, "", "加载中...");
		activity.progressDialog.setCancelable(true);
	}

	@Override
	protected JSONArray doInBackground(Void... params) {
		JSONObject json = SearchActivity.requestJson(UrlBuilder.getHotWordsUrl());
		return json == null ? null : json.optJSONArray("data");
	}

	@Override
	protected void onPostExecute(JSONArray words) {
		activity.progressDialog.dismiss();
		TextView[] views = {activity.hotBigText, activity.hotMiddle1Text, activity.hotMiddle2Text, activity.hotLittle1Text,
				activity.hotLittle2Text, activity.hotSmall1Text, activity.hotSmall2Text};
		for (int i = 0; i < views.length; i++) {
			String word = words == null ? "" : words.optString(i);
			views[i].setText(word);
			views[i].setVisibility(word.length() == 0 ? View.INVISIBLE : View.VISIBLE);
		}
	}
}
