package com.quadarix.model;

/** 已看过的更新：节目名和更新的内容 */
public class MarkRecord {
	public String title;
	public String key;
}
