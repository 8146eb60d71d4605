package com.quadarix.modules.entity;

import java.util.ArrayList;
import java.util.List;

/** 页面间共用的列表：云盘文件列表与详情页剧照。 */
public class DataCache {
	public static List allFiles = new ArrayList();
	public static List videoFiles = new ArrayList();
	public static List imageFiles = new ArrayList();
	public static List rootFiles = new ArrayList();
	public static List fileCache = new ArrayList();
	public static List folderCache = new ArrayList();
	public static List<String> detailImages = new ArrayList<String>();
}
