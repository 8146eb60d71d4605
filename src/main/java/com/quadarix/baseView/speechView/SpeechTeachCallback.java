package com.quadarix.baseView.speechView;

/** 语音教学层看完了。 */
public interface SpeechTeachCallback {
    void onTeachEnd();
}
