package com.quadarix.config;

import android.content.Context;

import com.quadarix.manager.DanmuManager;
import com.quadarix.manager.PreferenceStore;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * 客户端配置：从内容服务器取配置（后台线程），每一项存进 PreferenceStore（如启动图 loadingBgUrl）
 */
public class ConfigManager {
	private static final ConfigManager instance = new ConfigManager();
	private static volatile boolean loaded;

	public static ConfigManager getInstance() {
		return instance;
	}

	/** 在后台取一次服务器上的配置 */
	public static void load() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				JSONObject json = DanmuManager.requestJson(DanmuManager.HOST + "Service/getConfig");
				JSONObject data = json == null ? null : json.optJSONObject("data");
				Iterator<String> keys = data == null ? null : data.keys();
				while (keys != null && keys.hasNext()) {
					String key = keys.next();
					PreferenceStore.getInstance().putString(key, data.optString(key));
				}
				loaded = true;
			}
		}).start();
	}

	/** 准备偏好设置存储 */
	public static void load(Context context) {
		PreferenceStore.getInstance().init(context);
	}

	public void prepare() {
		if (!loaded) {
			load();
		}
	}

	public void refresh() {
		load();
	}
}
