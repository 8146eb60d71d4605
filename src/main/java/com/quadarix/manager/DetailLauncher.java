package com.quadarix.manager;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.quadarix.activity.newActivity.DetailActivity;

/** 从海报打开节目详情，并记下打开了哪一个。 */
public class DetailLauncher {
	private static final DetailLauncher instance = new DetailLauncher();

	public static DetailLauncher getInstance() {
		return instance;
	}

	public void record(String sid, String title, String linkType, String linkValue, String contentType, String linkExtra) {
		Log.i("DetailLauncher", "open " + sid + " " + title + " " + contentType + " link " + linkType + "/" + linkValue);
	}

	public void launch(Activity activity, String sid, String imageUrl, String linkType, String linkValue,
			String contentType, String linkExtra) {
		Intent intent = new Intent(activity, DetailActivity.class);
		intent.putExtra("posterSid", sid);
		intent.putExtra("posterImgUrl", imageUrl);
		activity.startActivity(intent);
	}
}
