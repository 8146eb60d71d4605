package com.quadarix.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注节目的新更新（标记）：NatificationService 取到更新时记下，首页据此显示标记点
 */
public class FavoriteManager {
	private static final FavoriteManager instance = new FavoriteManager();
	private final List<String> newMarks = new ArrayList<String>();

	public static FavoriteManager getInstance(Context context) {
		return instance;
	}

	public synchronized List<String> getNewMarks() {
		return new ArrayList<String>(newMarks);
	}

	public synchronized void setNewMarks(List<String> titles) {
		newMarks.clear();
		newMarks.addAll(titles);
	}

	/** 关注的节目（DanmuManager 取到的关注列表） */
	public ArrayList<com.quadarix.model.FavoriteItem> getFavoriteList() {
		ArrayList<com.quadarix.model.FavoriteItem> list = new ArrayList<com.quadarix.model.FavoriteItem>();
		for (com.quadarix.play.model.PlayItem item : DanmuManager.getInstance().getCollectList()) {
			com.quadarix.model.FavoriteItem favorite = new com.quadarix.model.FavoriteItem();
			favorite.sid = item.sid;
			favorite.title = item.title;
			list.add(favorite);
		}
		return list;
	}
}
