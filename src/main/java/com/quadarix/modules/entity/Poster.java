package com.quadarix.modules.entity;

/** 海报列表（相似影片、分类）的一项。 */
public class Poster {
	private final String sid, title, imageUrl;

	public Poster(String sid, String title, String imageUrl) {
		this.sid = sid;
		this.title = title;
		this.imageUrl = imageUrl;
	}

	public String getSid() { return sid; }
	public String getTitle() { return title; }
	public String getImageUrl() { return imageUrl; }
}
