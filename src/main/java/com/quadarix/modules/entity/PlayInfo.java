package com.quadarix.modules.entity;

/**
 * 电视盒子上的播放状态（静态，全局一份）和一次播放的信息
 */
public class PlayInfo extends com.quadarix.util.PageParams {
	public static int status;
	public static int connectStatus;
	public static int currentIndex;
	public static String volume;
	public static String sid;
	public static String imageUrl;

	public String mediaType, programSid, videoSid, videoName, episodeTitle, boxId;
	public int episodeIndex, resumeFlag;
}
