package com.quadarix.model;

/** 关注的节目 */
public class FavoriteItem {
	public String sid;
	public String title;
}
