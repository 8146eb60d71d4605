package com.quadarix.modules.entity;

import android.content.Context;

import com.quadarix.manager.ContextHolder;
import com.quadarix.util.AppUtils;

/**
 * 与电视盒子的连接状态（BoxConnectTask 连上时置为已连接）和盒子正在播放的节目
 */
public class ConnectionEntity {
	private static volatile boolean connected;

	public static boolean isConnected() {
		return connected;
	}

	public static void setConnected(boolean isConnected) {
		connected = isConnected;
	}

	/** 盒子正在播放的节目 */
	public static String getSid() {
		return PlayInfo.sid;
	}

	public static boolean checkLoggedIn() {
		Context context = ContextHolder.getInstance().getContext();
		return context != null && AppUtils.hasLoggedIn(context);
	}
}
