package com.quadarix.modules.entity;

/** 电视盒子上正在播放的节目与连接状态（playState "7" 暂停、"8" 播放）。 */
public class PlayStatus {
	private static final PlayStatus instance = new PlayStatus();
	public static String playingSid;
	public static String playState;
	public static String playingType;
	public static String playingEpisode;
	public static String pinCode;
	public static int connectState;

	public static PlayStatus getInstance() {
		return instance;
	}

	public void reset() {
		playingSid = null;
		playState = null;
		playingType = null;
		playingEpisode = null;
	}
}
