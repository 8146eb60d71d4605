package com.quadarix.activity.newActivity;

import com.quadarix.manager.DataManager;

/** 取下一页同一演员（或导演）的影片。 */
class LoadSimilarByActorTask extends LoadSimilarByNameTask {
	LoadSimilarByActorTask(SimilarPosterGridViewListActivity activity) {
		super(activity);
	}

	@Override
	String path() {
		return "actor?name=" + DataManager.encode(activity.actorName) + "&page=" + activity.pageIndex;
	}
}
