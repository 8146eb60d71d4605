package com.quadarix.activity.speechsound;

import com.quadarix.baseView.common.VoiceCallback;

/** 语音识别的进度显示在录音提示上。 */
class RemoteVoiceCallback implements VoiceCallback {
	private final RemoteControlActivity activity;

	RemoteVoiceCallback(RemoteControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRecognizing() {
		activity.recognizingTextView.setText("正在识别…");
	}

	@Override
	public void onResult(String text) {
		activity.recognizingTextView.setText(text);
	}

	@Override
	public void onVolume(int volume) {
	}

	@Override
	public void onError(int errorCode) {
		activity.recognizingTextView.setText("没有听清，请再说一次");
	}
}
