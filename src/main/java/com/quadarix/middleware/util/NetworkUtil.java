package com.quadarix.middleware.util;

import android.content.Context;

import com.quadarix.middleware.Core;

/**
 * 中间件记下的 Context 上的网络状态
 */
public class NetworkUtil {
	private static Context context;

	public static void init(Context context) {
		NetworkUtil.context = context.getApplicationContext();
	}

	public static boolean isOnline() {
		return context != null && Core.isNetWorkOnline(context);
	}
}
