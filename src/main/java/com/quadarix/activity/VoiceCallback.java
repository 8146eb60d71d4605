package com.quadarix.activity;

import android.widget.Toast;

import com.quadarix.baseView.callback.VoiceControlListener;

import java.net.URLEncoder;

/** 语音识别出的文字填进弹幕页面的输入框（页面事件 103） */
class VoiceCallback implements VoiceControlListener {
	static final int EVENT_INPUT_TEXT = 103;

	private final DanmuActivity activity;

	VoiceCallback(DanmuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onVoiceResult(String text) {
		activity.setShowVoiceView(false);
		activity.setWebCommonEvent(EVENT_INPUT_TEXT, URLEncoder.encode(text));
	}

	@Override
	public void onVoiceError(int error) {
		Toast.makeText(activity, "没有听清，请再说一次", Toast.LENGTH_SHORT).show();
	}
}
