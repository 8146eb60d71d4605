package com.iflytek.business.speech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.iflytek.speech.RecognizerResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ListenerBinderTest {
    private final ArrayList<String> calls = new ArrayList<String>();

    private class Recognition extends RecognitionListener$Stub {
        public void onInit() { calls.add("init"); }
        public void onRecordStart() { calls.add("recordStart"); }
        public void onRecordEnd() { calls.add("recordEnd"); }
        public void onSpeechStart() { calls.add("speechStart"); }
        public void onSpeechEnd() { calls.add("speechEnd"); }
        public void onVolumeGet(int v) { calls.add("volume " + v); }
        public void onGrammarResult(int i, int j) { calls.add("grammar " + i + "," + j); }
        public void onError(int e) { calls.add("error " + e); }
        public void onResult(RecognizerResult r) { calls.add("result " + (r == null ? null : r.text)); }
        public void onPartialResult(RecognizerResult r) { calls.add("partial " + r.text); }
    }

    @Test
    public void recognitionCallbacksCrossTheBinderInOrder() throws Exception {
        Recognition local = new Recognition();
        assertSame(local, RecognitionListener$Stub.asInterface(local.asBinder()));
        assertNull(RecognitionListener$Stub.asInterface(null));

        RecognitionListener remote = new RecognitionListener$Stub$Proxy(local);
        RecognizerResult result = new RecognizerResult();
        result.text = "打开电视";
        remote.onRecordStart();
        remote.onVolumeGet(17);
        remote.onGrammarResult(2, 5);
        remote.onPartialResult(result);
        remote.onResult(result);
        remote.onResult(null);
        remote.onError(20001);
        assertEquals("[recordStart, volume 17, grammar 2,5, partial 打开电视, result 打开电视, result null, error 20001]",
                calls.toString());
    }

    @Test
    public void synthesizerCallbacksCrossTheBinder() throws Exception {
        SynthesizerListener$Stub local = new SynthesizerListener$Stub() {
            public void onProgressCallBack(int percent) { calls.add("progress " + percent); }
            public void onPlayBeginCallBack() { calls.add("begin"); }
            public void onPlayCompletedCallBack(int errorCode) { calls.add("completed " + errorCode); }
            public void onInterruptedCallback() { calls.add("interrupted"); }
            public void onInit() { calls.add("init"); }
        };
        SynthesizerListener remote = new SynthesizerListener$Stub$Proxy(local);
        remote.onInit();
        remote.onProgressCallBack(TextToSpeech.PERCENT);
        remote.onPlayCompletedCallBack(TextToSpeech.SUCCESS);
        assertEquals("[init, progress 100, completed 0]", calls.toString());
    }
}
