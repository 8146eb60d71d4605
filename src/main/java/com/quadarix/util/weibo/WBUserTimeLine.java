package com.quadarix.util.weibo;

import android.content.Context;

import com.quadarix.manager.DanmuManager;
import com.quadarix.manager.PreferenceStore;

import org.json.JSONObject;

/**
 * 以微博登录时，在后台取用户的微博时间线，存进 PreferenceStore 的 "weiboTimeline"
 */
public class WBUserTimeLine extends Thread {
	public static final String URL = "https://api.weibo.com/2/statuses/user_timeline.json?access_token=";

	public WBUserTimeLine(Context context) {
		super("WBUserTimeLine");
	}

	@Override
	public void run() {
		String token = PreferenceStore.getInstance().getString("weiboToken");
		JSONObject timeline = DanmuManager.requestJson(URL + token);
		if (timeline != null) {
			PreferenceStore.getInstance().putString("weiboTimeline", timeline.toString());
		}
	}
}
