package com.quadarix.baseView.common;

/** 语音识别的进度：识别中、识别出的文字、音量、出错。 */
public interface VoiceCallback {
    void onRecognizing();

    void onResult(String text);

    void onVolume(int volume);

    void onError(int errorCode);
}
