package com.quadarix.modules.page;

import android.app.Activity;
import android.util.Log;

/** 页面统计：记下进入和离开页面的时间、停留时长和页面上的操作次数。 */
public class PageStateManager {
    private static final PageStateManager instance = new PageStateManager();
    private String page;
    private long enteredAt;

    public static PageStateManager getInstance() {
        return instance;
    }

    public void setPageState(Activity activity, boolean entered, int moved) {
        String name = activity.getClass().getSimpleName();
        if (entered) {
            page = name;
            enteredAt = System.currentTimeMillis();
        } else if (name.equals(page)) {
            Log.i("PageStateManager", name + " stay " + (System.currentTimeMillis() - enteredAt) + " ms, moved " + moved);
            page = null;
        }
    }
}
