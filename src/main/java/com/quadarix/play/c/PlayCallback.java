package com.quadarix.play.c;

/** 播放器告诉播放页的事：播完、出错。 */
public interface PlayCallback {
	void onComplete();

	void onError(String message);
}
