package com.quadarix.activity;

import android.content.Intent;
import android.widget.Toast;

import com.quadarix.activity.newActivity.IndexActivity;
import com.quadarix.modules.device.ConnectListener;

/** 连接选中的盒子：连上后进入首页（从设置来的则回去），连不上提示。 */
class BoxListConnectListener implements ConnectListener {
    private final MoreTVBoxListActivity activity;
    private boolean connected;

    BoxListConnectListener(MoreTVBoxListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectStart() {
        connected = false;
        Toast.makeText(activity, "正在连接…", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectProgress(int progress) {
    }

    @Override
    public void onConnectSuccess(String deviceName) {
        connected = true;
        Toast.makeText(activity, "已连接到" + deviceName, Toast.LENGTH_SHORT).show();
        if (activity.activityName != null) {
            activity.startActivity(new Intent(activity, IndexActivity.class).putExtra("boxName", deviceName));
        }
        activity.finishWithAnimation();
    }

    @Override
    public void onConnectEnd() {
        if (!connected) {
            Toast.makeText(activity, "连接失败，请确认盒子已打开", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onChannelChange() {
    }
}
