package com.quadarix.activity;

import android.content.Intent;

import com.quadarix.activity.newActivity.IndexActivity;
import com.quadarix.modules.device.BoxConnectTask;
import com.quadarix.modules.device.ConnectListener;
import com.quadarix.util.AppUtils;

/** 连接上次连过的盒子：连上进首页，连不上去搜索盒子。 */
class ConnectTask extends BoxConnectTask implements ConnectListener {
    private final ConnectDeviceActivity activity;
    private String connected;

    ConnectTask(ConnectDeviceActivity activity) {
        this.activity = activity;
        setListener(this);
    }

    @Override
    protected String doInBackground(Object... params) {
        return super.doInBackground(activity, AppUtils.getBoxName(activity), "", "", AppUtils.getBoxUrl(activity));
    }

    @Override
    public void onConnectStart() {
    }

    @Override
    public void onConnectProgress(int progress) {
    }

    @Override
    public void onConnectSuccess(String deviceName) {
        connected = deviceName;
    }

    @Override
    public void onConnectEnd() {
        Intent next = connected != null ? new Intent(activity, IndexActivity.class).putExtra("boxName", connected)
                : new Intent(activity, SearchDeviceActivity.class).putExtra("frist", "connect");
        activity.startActivity(next);
        activity.finish();
    }

    @Override
    public void onChannelChange() {
    }
}
