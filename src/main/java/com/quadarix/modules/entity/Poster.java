package com.quadarix.modules.entity;

/**
 * 分类和相似节目列表里的一张海报；getImgUrl 与 getImageUrl 是同一个值
 */
public class Poster {
	private final String sid, title, imageUrl, score;

	public Poster(String sid, String title, String imageUrl, String score) {
		this.sid = sid;
		this.title = title;
		this.imageUrl = imageUrl;
		this.score = score;
	}

	public String getSid() {
		return sid;
	}

	public String getTitle() {
		return title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getImgUrl() {
		return imageUrl;
	}

	public String getScore() {
		return score;
	}
}
