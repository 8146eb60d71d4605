package com.quadarix.modules.notification;

import android.content.Context;

import com.quadarix.activity.MoreTVHelperApplication;
import com.quadarix.manager.DanmuManager;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * 取关注节目的更新：{"data1":[{"title","content"}...]}；没有关注或取不到时为 null
 */
public class NotificationInfoLoader {
	public static JSONObject load(Context context) {
		StringBuilder sids = new StringBuilder();
		for (String sid : MoreTVHelperApplication.getFavorites()) {
			sids.append(sids.length() > 0 ? "," : "").append(sid);
		}
		if (sids.length() == 0) {
			return null;
		}
		try {
			return DanmuManager.requestJson(DanmuManager.USER_HOST + "Service/getUpdates?sids="
					+ URLEncoder.encode(sids.toString(), "UTF-8"));
		} catch (java.io.UnsupportedEncodingException e) {
			return null;
		}
	}
}
