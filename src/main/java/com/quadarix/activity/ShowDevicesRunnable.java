package com.quadarix.activity;

import android.view.View;

import com.quadarix.util.DeviceUtil;

import java.util.ArrayList;

/** 列出搜到的其他盒子（名字和地址）。 */
class ShowDevicesRunnable implements Runnable {
    private final SearchOtherDeviceActivity activity;
    private final ArrayList names, ips;

    ShowDevicesRunnable(SearchOtherDeviceActivity activity, ArrayList names, ArrayList ips) {
        this.activity = activity;
        this.names = names;
        this.ips = ips;
    }

    @Override
    public void run() {
        ArrayList urls = new ArrayList();
        for (Object ip : ips) {
            urls.add(DeviceUtil.boxUrls.get(DeviceUtil.deviceIps.indexOf(ip)));
        }
        activity.searchingPrompt.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);
        activity.searchButton.setVisibility(View.VISIBLE);
        activity.deviceList.setVisibility(View.VISIBLE);
        activity.deviceList.setAdapter(new MoreTVBoxAdapter(activity, names, urls));
    }
}
