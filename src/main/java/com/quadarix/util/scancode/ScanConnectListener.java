package com.quadarix.util.scancode;

import android.widget.Toast;

import com.quadarix.modules.device.ConnectListener;

/** 扫盒子上的二维码连接：连上或连不上都告诉用户。 */
class ScanConnectListener implements ConnectListener {
    private final CaptureActivity activity;
    private boolean connected;

    ScanConnectListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnectStart() {
        connected = false;
    }

    @Override
    public void onConnectProgress(int progress) {
    }

    @Override
    public void onConnectSuccess(String deviceName) {
        connected = true;
        Toast.makeText(activity.getApplicationContext(), "已连接到" + deviceName, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onConnectEnd() {
        if (!connected) {
            Toast.makeText(activity.getApplicationContext(), "连接盒子失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onChannelChange() {
    }
}
