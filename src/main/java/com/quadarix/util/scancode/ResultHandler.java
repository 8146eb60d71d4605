package com.quadarix.util.scancode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** 消息 1：扫到了盒子的连接码（obj 是 pinCode），去连接盒子并打开遥控器。 */
class ResultHandler extends Handler {
    private final CaptureActivity activity;

    ResultHandler(CaptureActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.startRemoteControl((String) msg.obj);
        }
    }
}
