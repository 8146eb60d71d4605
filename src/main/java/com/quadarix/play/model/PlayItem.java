package com.quadarix.play.model;

/**
 * 一个节目条目（观看历史、收藏、关注）
 */
public class PlayItem {
	public String sid;
	public String title;
	public String imageUrl;
	/** 同 imageUrl */
	public String imgUrl;
	/** 观看或收藏的日期 */
	public String date;
	public int type;
	public String score;
	public String contentType;
	public String subtitle;
	public int favoriteFlag;
	/** 续播、收藏用的剧集与节目信息 */
	public String videoSid, episodeSid, mediaType, nextEpisodeFlag, episodeCount, updateEpisode;
	public int duration, playPosition, itemType;
	public boolean hasUpdate, isDownloaded;
}
