package com.quadarix.activity;

import android.view.View;

/** 显示“正在搜寻”，画出来以后再搜索其他盒子（searchDevices 会直接改界面，所以在界面线程上跑）。 */
class StartSearchRunnable implements Runnable {
    private final SearchOtherDeviceActivity activity;

    StartSearchRunnable(SearchOtherDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.searchingPrompt.setVisibility(View.VISIBLE);
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.deviceList.setVisibility(View.GONE);
        activity.searchButton.setVisibility(View.GONE);
        activity.ipButton.setVisibility(View.GONE);
        activity.deviceList.post(new Runnable() {
            @Override
            public void run() {
                activity.searchDevices();
            }
        });
    }
}
