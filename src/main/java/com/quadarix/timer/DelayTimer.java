package com.quadarix.timer;

import android.os.Handler;
import android.os.Looper;

/** 一次性的延时：start 后过 ms 毫秒在界面线程回调，cancel 取消未到的那次。 */
public class DelayTimer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pending;

    public void start(int ms, final TimerCallback callback) {
        cancel();
        pending = new Runnable() {
            @Override
            public void run() {
                pending = null;
                callback.onTimer();
            }
        };
        handler.postDelayed(pending, ms);
    }

    public void cancel() {
        if (pending != null) {
            handler.removeCallbacks(pending);
            pending = null;
        }
    }
}
