package com.quadarix.play.model;

/**
 * 首页每日精选与专题轮播里的一条记录；date 为 "MM.dd"
 */
public class PlayRecord {
	public String sid;
	public String title;
	public String imageUrl;
	public String score;
	public String contentType;
	public String subtitle;
	public String date;
}
