package com.quadarix.util.scancode;

import android.app.Activity;
import android.content.Intent;

import com.quadarix.manager.DanmuManager;
import com.quadarix.manager.DataCallback;

/** 服务器认出了扫到的码：把它的回答交回给打开扫码页的页面，扫码页关闭。 */
class ScanResultCallback extends DataCallback {
    private final CaptureActivity activity;

    ScanResultCallback(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int result) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("RESULT", DanmuManager.getInstance().getScanResult()));
        activity.finish();
    }
}
