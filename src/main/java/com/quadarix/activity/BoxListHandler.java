package com.quadarix.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** 刷新盒子列表。 */
class BoxListHandler extends Handler {
    private final MoreTVBoxListActivity activity;

    BoxListHandler(MoreTVBoxListActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.boxAdapter.notifyDataSetChanged();
    }
}
