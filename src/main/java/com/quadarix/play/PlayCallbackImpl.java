package com.quadarix.play;

import android.widget.Toast;

import com.quadarix.play.c.PlayCallback;

/** 播完或出错都结束播放页；出错时先提示。 */
class PlayCallbackImpl implements PlayCallback {
	private final PlayActivity activity;

	PlayCallbackImpl(PlayActivity activity) {
		this.activity = activity;
	}

	public void onComplete() {
		activity.exitPlayback();
	}

	public void onError(String message) {
		Toast.makeText(activity, "播放失败：" + message, Toast.LENGTH_SHORT).show();
		activity.exitPlayback();
	}
}
