package com.quadarix.activity.speechsound;

import com.quadarix.baseView.NumControlCallback;

/** 数字面板：数字发给盒子，返回换回底栏。 */
class RemoteNumControlCallback implements NumControlCallback {
	private final RemoteControlActivity activity;

	RemoteNumControlCallback(RemoteControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction(int action) {
		if (action == 1) {
			activity.toggleNumKeys(true);
		} else if (action >= 5 && action <= 14) {
			activity.sendCommand(String.valueOf(action - 5));
		}
	}
}
