package com.quadarix.model;

/** 要打开的弹幕页：节目、标题、类型和链接类型 */
public class DanmuRequest {
	public String sid;
	public String title;
	public String contentType;
	public int linkType;
}
