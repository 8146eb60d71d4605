package com.quadarix.util;

/**
 * 打开页面时经 ActivityRegistry 按页面名传递的参数
 */
public class PageParams {
	public String pageName;
	public String type;
	public String category;
	public String categoryCode;
	public String searchCategory;
	public String stationCode;
	public String name;
	public String url;
	public String sid;
	public String title;
	public String contentType;
	public String danmuUrl;
	public int mode;
	public int index;
	public int pageMode;
	public int pageType;
	public int scanMode;
	public int linkType;
}
