package com.quadarix.middleware.config;

import java.util.HashMap;
import java.util.Map;

/**
 * 中间件的 HTTP 配置：按名字配置的请求地址，以及是否经 HTTP 代理
 */
public class HttpConfig {
	public static boolean useHttpAgent = false;
	private static final Map<Object, Object> urlMap = new HashMap<Object, Object>();

	public static void setUrlMap(Map map) {
		urlMap.putAll(map);
	}
}
