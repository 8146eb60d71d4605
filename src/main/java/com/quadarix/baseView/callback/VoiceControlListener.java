package com.quadarix.baseView.callback;

/** 语音输入的结果：识别出的文字，或这次没有识别出（error 为错误码） */
public interface VoiceControlListener {
	void onVoiceResult(String text);

	void onVoiceError(int error);
}
