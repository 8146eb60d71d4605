package com.quadarix.play.playCtrl;

public interface OnPlaySeekBarChangeListener {
	void onSeekStart(PlayProgressBarView bar);

	void onSeekEnd(PlayProgressBarView bar);
}
