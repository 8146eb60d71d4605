package com.quadarix.activity.newActivity;

import com.quadarix.manager.DataManager;
import com.quadarix.modules.entity.WeiboEntity;

import org.json.JSONObject;

import java.util.List;

/** 说到这部片子的微博。 */
class LoadWeiboListTask extends JsonListTask {
	private final SinaWeiboListViewActivity activity;

	LoadWeiboListTask(SinaWeiboListViewActivity activity) {
		this.activity = activity;
	}

	String path(String title) {
		return "weibo?title=" + DataManager.encode(title);
	}

	Object item(JSONObject o) {
		return new WeiboEntity(o.optString("name"), o.optString("headUrl"), o.optString("weiboId"),
				o.optString("text"), o.optInt("repostCount"), o.optInt("commentCount"));
	}

	void onList(List list) {
		activity.weiboList.addAll(list);
		activity.weiboAdapter.notifyDataSetChanged();
	}
}
