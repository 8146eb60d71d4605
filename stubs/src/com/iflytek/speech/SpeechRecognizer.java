/*
 * Stand-in for the iFlytek speech SDK (not served). The cloud recognizer cannot be reached here:
 * a session records nothing and, when stopped, ends with error 1 ("no recognition service");
 * cancelling a running session reports onCancel. What the microphone "hears" can be set in
 * `heard`: a stopped session then returns that text as its result instead of the error.
 */
package com.iflytek.speech;

import android.content.Context;

import java.util.ArrayList;

public class SpeechRecognizer {
    public static final int ERROR_NO_SERVICE = 1;
    public static volatile String heard;
    private RecognizerListener listener;

    public static SpeechRecognizer createRecognizer(Context context, String params) {
        return new SpeechRecognizer();
    }

    public void startListening(RecognizerListener listener, String grammar, String params, String data) {
        this.listener = listener;
    }

    public void stopListening() {
        RecognizerListener l = listener;
        listener = null;
        if (l != null && heard != null) {
            RecognizerResult result = new RecognizerResult();
            result.text = heard;
            ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
            results.add(result);
            l.onResults(results, true);
            l.onEnd(null);
        } else if (l != null)
            l.onEnd(new SpeechError(ERROR_NO_SERVICE, "no recognition service"));
    }

    public void cancel() {
        RecognizerListener l = listener;
        listener = null;
        if (l != null)
            l.onCancel();
    }
}
