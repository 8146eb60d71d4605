package com.quadarix.play.core;

import com.quadarix.manager.PreferenceStore;

/**
 * 手机播放器的选择：init() 读出设置里的播放器类型（0 系统播放器，1 软解播放器）
 */
public class PlayerManager {
	private static final PlayerManager instance = new PlayerManager();
	private int playerMode;

	public static PlayerManager getInstance() {
		return instance;
	}

	public void init() {
		playerMode = PreferenceStore.getInstance().getPlayerMode();
	}

	public int getPlayerMode() {
		return playerMode;
	}
}
