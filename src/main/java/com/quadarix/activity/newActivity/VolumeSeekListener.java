package com.quadarix.activity.newActivity;

import com.quadarix.activity.OnVerSeekBarChangeListener;
import com.quadarix.activity.VerSeekBar;
import com.quadarix.modules.control.JsBridge;

/** 竖音量条松手时把音量发给盒子（命令 4）。 */
class VolumeSeekListener implements OnVerSeekBarChangeListener {
	private final PlayControlDialogActivity activity;

	VolumeSeekListener(PlayControlDialogActivity activity) {
		this.activity = activity;
	}

	public void onStartTrackingTouch(VerSeekBar seekBar) {
	}

	public void onStopTrackingTouch(VerSeekBar seekBar) {
		JsBridge.sendCommand(4, seekBar.getProgress(), activity);
	}
}
