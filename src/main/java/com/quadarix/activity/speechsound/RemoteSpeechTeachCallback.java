package com.quadarix.activity.speechsound;

import com.quadarix.baseView.speechView.SpeechTeachCallback;

/** 教学看完：撤掉教学层，放出帮助提示，底栏开始可用。 */
class RemoteSpeechTeachCallback implements SpeechTeachCallback {
	private final RemoteControlActivity activity;

	RemoteSpeechTeachCallback(RemoteControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTeachEnd() {
		activity.removeSpeechView();
		activity.showHelp();
	}
}
