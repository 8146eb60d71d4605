package com.quadarix.modules.entity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** 一个专题：标题、图片、链接（类型 23 为弹幕页）和弹幕页的参数；specialList 由 DanmuManager.loadSpecialList 填入 */
public class SpecialEntity {
	public static List specialList = new ArrayList();

	private final String title, imgUrl, linkType, linkValue, subjectCode, sourceTitle, danmuUrl;

	public SpecialEntity(JSONObject o) {
		title = o.optString("title");
		imgUrl = o.optString("imgUrl");
		linkType = o.optString("linkType");
		linkValue = o.optString("linkValue");
		subjectCode = o.optString("subjectCode");
		sourceTitle = o.optString("sourceTitle");
		danmuUrl = o.optString("danmuUrl");
	}

	public String getTitle() { return title; }
	public String getImgUrl() { return imgUrl; }
	public String getLinkType() { return linkType; }
	public String getLinkValue() { return linkValue; }
	public String getSubjectCode() { return subjectCode; }
	public String getSourceTitle() { return sourceTitle; }
	public String getDanmuUrl() { return danmuUrl; }
}
