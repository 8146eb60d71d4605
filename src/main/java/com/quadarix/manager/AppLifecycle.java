package com.quadarix.manager;

import android.content.Context;
import android.util.Log;

/**
 * 记录应用的启动与退出
 */
public class AppLifecycle {

    private static final String TAG = "AppLifecycle";

    private static final AppLifecycle instance = new AppLifecycle();

    private long startTime;

    public static AppLifecycle getInstance() {
        return instance;
    }

    public void init(Context context) {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            Log.i(TAG, "start " + context.getPackageName());
        }
    }

    public void stop() {
        if (startTime != 0) {
            Log.i(TAG, "stop, used " + (System.currentTimeMillis() - startTime) + " ms");
            startTime = 0;
        }
    }
}
