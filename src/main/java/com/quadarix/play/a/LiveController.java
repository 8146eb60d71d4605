package com.quadarix.play.a;

import android.app.Activity;
import android.view.View;

import com.quadarix.play.c.KeyHandler;

/** 直播的控制条：不能拖进度，只有台名、播放/暂停和音量。 */
public class LiveController extends PlayController {
	public LiveController(Activity activity) {
		super(activity);
	}

	@Override
	public void init(View layout, KeyHandler keyHandler) {
		super.init(layout, keyHandler);
		progressBar.setVisibility(View.GONE);
		playTimeText.setVisibility(View.GONE);
		totalTimeText.setVisibility(View.GONE);
	}
}
