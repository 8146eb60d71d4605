package com.quadarix.activity.speechsound;

import com.quadarix.timer.TimerCallback;

/** 录音到时：结束识别。 */
class RecognizeTimerListener implements TimerCallback {
	private final RemoteControlActivity activity;

	RecognizeTimerListener(RemoteControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimer() {
		activity.stopRecognition();
	}
}
