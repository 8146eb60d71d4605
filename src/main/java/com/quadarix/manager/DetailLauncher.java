package com.quadarix.manager;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * 从首页海报打开节目详情，并记下点开的海报
 */
public class DetailLauncher {
	private static final DetailLauncher instance = new DetailLauncher();
	public static final String DETAIL_PAGE = "com.quadarix.activity.newActivity.DetailActivity";

	public static DetailLauncher getInstance() {
		return instance;
	}

	public void record(String sid, String title, String linkType, String linkValue, String contentType, String linkExtra) {
		Log.i("DetailLauncher", "poster " + sid + " " + title + " " + contentType + " link " + linkType + ":" + linkValue);
	}

	public void launch(Activity activity, String sid, String imageUrl, String linkType, String linkValue,
			String contentType, String linkExtra) {
		Intent intent = new Intent().setClassName(activity, DETAIL_PAGE);
		intent.putExtra("posterSid", sid);
		intent.putExtra("posterImgUrl", imageUrl);
		activity.startActivity(intent);
	}
}
