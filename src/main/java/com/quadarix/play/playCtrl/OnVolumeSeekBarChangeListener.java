package com.quadarix.play.playCtrl;

public interface OnVolumeSeekBarChangeListener {
	void onStartTracking(VolumeSeekBar bar);

	void onStopTracking(VolumeSeekBar bar);
}
