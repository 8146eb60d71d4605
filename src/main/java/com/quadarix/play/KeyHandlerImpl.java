package com.quadarix.play;

import com.quadarix.play.c.BasePlayer;
import com.quadarix.play.c.KeyHandler;

/** 把按键交给播放页当前的播放器。 */
class KeyHandlerImpl implements KeyHandler {
	private final PlayActivity activity;

	KeyHandlerImpl(PlayActivity activity) {
		this.activity = activity;
	}

	public void handleKey(int key, int arg) {
		BasePlayer player = activity.player;
		if (player == null) {
			return;
		}
		switch (key) {
		case KEY_PLAY_PAUSE:
			player.setPlayPause(player.isPaused(), true);
			break;
		case KEY_SEEK:
			player.seekTo(arg);
			break;
		case KEY_VOLUME:
			player.changeVolume(arg);
			break;
		case KEY_SET_VOLUME:
			player.setVolume(arg);
			break;
		default:
			break;
		}
	}
}
