package com.quadarix.manager;

import android.content.Context;

/**
 * 持有全局 Context 的单例
 */
public class ContextHolder {

    private static final ContextHolder instance = new ContextHolder();

    private Context context;

    public static ContextHolder getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    /** 开始语音识别（遥控器按住话筒键）。 */
    public void startRecognize() {
        VoiceManager.getInstance().start();
    }

    /** 结束语音识别，识别出的指令发给盒子。 */
    public void stopRecognize() {
        VoiceManager.getInstance().commit();
    }
}
