package org.welnorel.ffplay;

import android.os.Handler;

import java.util.ArrayList;

// 本地播放器的事件出口: 每个事件作为 Message(what, arg1, arg2, obj) 发给所有已注册的 Handler
public class EventHandler {
    private static EventHandler sInstance;

    private final ArrayList<Handler> mHandlers = new ArrayList<Handler>();

    private EventHandler() {
    }

    public static synchronized EventHandler getInstance() {
        if (sInstance == null) {
            sInstance = new EventHandler();
        }
        return sInstance;
    }

    public void addHandler(Handler handler) {
        synchronized (mHandlers) {
            if (handler != null && !mHandlers.contains(handler))
                mHandlers.add(handler);
        }
    }

    public void removeHandler(Handler handler) {
        synchronized (mHandlers) {
            mHandlers.remove(handler);
        }
    }

    // type: 1 ssa, 0 普通文本, -1 清空字幕
    public void setSubtitle(int type, String line) {
        callback(LibFfplay.MEDIA_SET_SUBTITLE, type, 0, line);
    }

    // 由 C 代码调用
    public void callback(int what, int arg1, int arg2, Object obj) {
        synchronized (mHandlers) {
            for (Handler handler : mHandlers) {
                handler.obtainMessage(what, arg1, arg2, obj).sendToTarget();
            }
        }
    }
}
