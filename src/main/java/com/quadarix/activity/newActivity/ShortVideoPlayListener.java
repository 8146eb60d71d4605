package com.quadarix.activity.newActivity;

import android.content.Intent;
import android.view.View;

import com.quadarix.play.PlayActivity;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.PageParams;

import org.json.JSONObject;

/** 播放按钮：从第一段开始播放；每段都经 "playPage" 交给播放页。 */
class ShortVideoPlayListener implements View.OnClickListener {
	private final PlayShortVideo activity;

	ShortVideoPlayListener(PlayShortVideo activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.dataList != null && !activity.dataList.isEmpty()) {
			play(activity, (JSONObject) activity.dataList.get(0));
		}
	}

	static void play(PlayShortVideo activity, JSONObject video) {
		PageParams params = new PageParams();
		params.type = "shortVideo";
		params.sid = video.optString("sid");
		params.title = video.optString("title");
		ActivityRegistry.getInstance().putPageParams("playPage", params);
		activity.startActivity(new Intent(activity, PlayActivity.class));
	}
}
