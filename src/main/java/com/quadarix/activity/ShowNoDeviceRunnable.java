package com.quadarix.activity;

import android.view.View;
import android.widget.TextView;

/** 没有其他盒子：提示，并放出搜索和输入 IP 两个按钮。 */
class ShowNoDeviceRunnable implements Runnable {
    private final SearchOtherDeviceActivity activity;

    ShowNoDeviceRunnable(SearchOtherDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
        ((TextView) activity.findViewById(R.id.set_search_ing_text)).setText("没有找到其他盒子");
        activity.deviceList.setVisibility(View.GONE);
        activity.searchButton.setVisibility(View.VISIBLE);
        activity.ipButton.setVisibility(View.VISIBLE);
    }
}
