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

    /* 分类浏览的统计事件（写入日志） */
    public void logCategoryPosterClick(String category, String sid, String title, String tagCode) {
        Log.i(TAG, "categoryPosterClick " + category + " " + tagCode + " " + sid + " " + title);
    }

    public void logFilterPosterClick(String category, String sid, String title, String type, String area, String year,
            String sort) {
        Log.i(TAG, "filterPosterClick " + category + " " + type + "/" + area + "/" + year + "/" + sort + " " + sid + " " + title);
    }

    public void logFilterChange(String category, String type, String area, String year, String sort) {
        Log.i(TAG, "filterChange " + category + " " + type + "/" + area + "/" + year + "/" + sort);
    }
}
