package com.quadarix.manager;

/**
 * 启动用户数据（历史、关注）的定时同步
 */
public class SyncManager {
	private static final SyncManager instance = new SyncManager();

	public static SyncManager getInstance() {
		return instance;
	}

	public void sync() {
		DanmuManager.getInstance().startSync();
	}
}
