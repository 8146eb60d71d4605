/*
 * Stand-in for the iFlytek speech SDK (not served): the recognizer's callbacks, as Mobile implements them.
 */
package com.iflytek.speech;

import java.util.ArrayList;

public interface RecognizerListener {
    void onBeginOfSpeech();

    void onCancel();

    void onEnd(SpeechError error);

    void onEndOfSpeech();

    void onEvent(int eventType, int arg1, int arg2, String arg3);

    void onResults(ArrayList results, boolean isLast);

    void onVolumeChanged(int v);
}
