package com.quadarix.manager;

import android.content.Context;

import com.quadarix.play.model.PlayItem;

import java.util.ArrayList;
import java.util.List;

/** 收藏中的节目；getNewMarks 是其中有更新的。 */
public class FavoriteManager {
	private static FavoriteManager instance;

	public static synchronized FavoriteManager getInstance(Context context) {
		if (instance == null) {
			instance = new FavoriteManager();
		}
		return instance;
	}

	public List<PlayItem> getNewMarks() {
		List<PlayItem> marks = new ArrayList<PlayItem>();
		DataManager data = DataManager.getInstance();
		synchronized (data.collectItems) {
			for (PlayItem item : data.collectItems) {
				if (item.hasUpdate) marks.add(item);
			}
		}
		return marks;
	}
}
