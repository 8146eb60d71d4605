package com.quadarix.activity;

import com.quadarix.modules.device.DeviceStateListener;

/** 盒子搜完了：让盒子列表在界面线程刷新。 */
class BoxListStateListener implements DeviceStateListener {
    private final MoreTVBoxListActivity activity;

    BoxListStateListener(MoreTVBoxListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDevicesChanged() {
        activity.handler.sendEmptyMessage(0);
    }
}
