package com.quadarix.activity;

import com.quadarix.util.UrlBuilder;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** 在后台取联想用的关键字（节目名），放进 resultList */
class HotWordsLoader implements Runnable {
	private final SearchActivity activity;

	HotWordsLoader(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		JSONObject json = SearchActivity.requestJson(UrlBuilder.getKeywordsUrl());
		JSONArray words = json == null ? null : json.optJSONArray("data");
		List list = new ArrayList();
		for (int i = 0; words != null && i < words.length(); i++) {
			list.add(words.optString(i));
		}
		activity.resultList = list;
	}
}
