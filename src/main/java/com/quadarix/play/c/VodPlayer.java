package com.quadarix.play.c;

import android.media.MediaPlayer;

import java.util.HashMap;
import java.util.Map;

/** 点播，并记住每一集看到的位置：没看完的那一集再次播放时从那里接着放。 */
public class VodPlayer extends DefaultPlayer {
	static final Map<String, Integer> positions = new HashMap<String, Integer>();
	private boolean completed;

	@Override
	protected void beforeStart() {
		Integer position = positions.get(videoSid());
		if (position != null) {
			seekTo(position);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		completed = true;
		super.onCompletion(mp);
	}

	@Override
	public void release() {
		if (completed) {
			positions.remove(videoSid());
		} else if (mediaPlayer != null) {
			positions.put(videoSid(), mediaPlayer.getCurrentPosition());
		}
		super.release();
	}
}
