package com.quadarix.util;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版本跨页面共享的状态：当前用户、盖在页面上的浮层，以及百度云上传队列
 */
public class ActivityStack {
	public static String userId;
	/** 盖在首页上的浮层，最上面的在末尾 */
	public static List<Dialog> stack = new ArrayList<Dialog>();
	public static int itemOpened;
	public static int needReload;
	public static boolean serviceStarted;
	public static boolean uploadPaused;
	public static int completedCount;
	public static ArrayList<String> selectedPaths = new ArrayList<String>();
	public static ArrayList<String> completedPaths = new ArrayList<String>();
	public static ArrayList<String> uploadTargets = new ArrayList<String>();
}
