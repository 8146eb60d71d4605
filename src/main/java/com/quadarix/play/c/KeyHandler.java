package com.quadarix.play.c;

/** 播放页的按键与控制条操作交给播放器：key 1 播放/暂停，3 跳到 arg 毫秒，6 音量（arg 0 静音、1 加、2 减），7 音量设为 arg%。 */
public interface KeyHandler {
	int KEY_PLAY_PAUSE = 1;
	int KEY_SEEK = 3;
	int KEY_VOLUME = 6;
	int KEY_SET_VOLUME = 7;

	void handleKey(int key, int arg);
}
