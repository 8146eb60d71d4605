package com.quadarix.activity.speechsound;

import com.quadarix.baseView.callback.SpeechCallBack;

/** 底栏按键：遥控键发给盒子，列表键开关“能说什么”，数字键换出数字面板，话筒键按住说话。 */
class RemoteBottomCallback implements SpeechCallBack {
	private final RemoteControlActivity activity;

	RemoteBottomCallback(RemoteControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(String action) {
		if ("back".equals(action)) {
			activity.sendCommand("Back");
		} else if ("home".equals(action)) {
			activity.sendCommand("Home");
		} else if ("off on".equals(action)) {
			activity.sendCommand("Power");
		} else if ("volume_up".equals(action)) {
			activity.sendCommand("volumeUp");
		} else if ("volume_down".equals(action)) {
			activity.sendCommand("volumeDown");
		} else if ("list".equals(action)) {
			activity.toggleWareList(true);
		} else if ("numkey".equals(action)) {
			activity.toggleNumKeys(false);
		} else if ("speech down".equals(action)) {
			activity.toggleWareList(false);
			activity.startRecognition();
		} else if ("speech up".equals(action)) {
			activity.stopRecognition();
		}
	}
}
