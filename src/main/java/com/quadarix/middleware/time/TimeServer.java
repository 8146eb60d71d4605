package com.quadarix.middleware.time;

import android.content.Context;

import com.quadarix.manager.DanmuManager;

import org.json.JSONObject;

/**
 * 服务器时间：sync() 向服务器取一次时间（秒），currentTimeMillis() 返回按服务器校准的当前毫秒数
 */
public class TimeServer {
	public static final String DATE_URL = "http://vod.videoportal.example/Service/getDate.jsp";
	private volatile long offset;

	public void init(Context context) {
	}

	public void sync() {
		JSONObject json = DanmuManager.requestJson(DATE_URL);
		if (json != null && json.has("datestamp")) {
			offset = json.optLong("datestamp") * 1000 - System.currentTimeMillis();
		}
	}

	public long currentTimeMillis() {
		return System.currentTimeMillis() + offset;
	}
}
