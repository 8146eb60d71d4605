package com.quadarix.play.a;

import android.app.Activity;

/** 控制条（标题、播放/暂停、进度、音量）。 */
public class VodController extends PlayController {
	public VodController(Activity activity) {
		super(activity);
	}
}
