package com.quadarix.modules.entity;

import org.json.JSONObject;

/** 专题里的一个节目 */
public class SpecialDetailEntity {
	private final String sid, title, imgUrl;

	public SpecialDetailEntity(JSONObject o) {
		sid = o.optString("sid");
		title = o.optString("title");
		imgUrl = o.optString("imgUrl");
	}

	public String getSid() { return sid; }
	public String getTitle() { return title; }
	public String getImgUrl() { return imgUrl; }
}
