package com.belravex.agent.utils;

import java.util.HashMap;

/**
 * 缓存M3U8的URL
 */
public class M3u8UrlConfig {

	private static final String SYNC_STRING = "M3u8UrlConfigSync";
	private static HashMap<String, String> expMap = new HashMap<String, String>();

	static public Object getExpMap(String key) {
		synchronized (SYNC_STRING) {
			return expMap.get(key);
		}
	}

	static public void setExpMap(String key, String value) {
		synchronized (SYNC_STRING) {
			expMap.put(key, value);
		}
	}

	static public void removeExpMap(String key) {
		synchronized (SYNC_STRING) {
			expMap.remove(key);
		}
	}

	static public void clearExpMap() {
		synchronized (SYNC_STRING) {
			expMap.clear();
		}
	}
}
