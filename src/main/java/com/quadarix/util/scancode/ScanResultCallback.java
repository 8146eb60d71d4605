package com.quadarix.util.scancode;

import android.content.Intent;
import android.widget.Toast;

import com.quadarix.manager.DanmuManager;
import com.quadarix.manager.DataCallback;

import org.json.JSONObject;

/** 服务器查到了扫到的码对应的节目：打开它的详情，扫码页关闭；查不到就提示，接着扫。 */
class ScanResultCallback extends DataCallback {
    private final CaptureActivity activity;

    ScanResultCallback(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int result) {
        JSONObject program = DanmuManager.getInstance().getScanResult();
        if (program == null || program.optString("sid").length() == 0) {
            Toast.makeText(activity, "没有找到对应的节目", Toast.LENGTH_SHORT).show();
            if (activity.captureHandler != null) {
                activity.captureHandler.restartPreviewAndDecode();
            }
            return;
        }
        activity.startActivity(new Intent().setClassName(activity, "com.quadarix.activity.newActivity.DetailActivity")
                .putExtra("posterSid", program.optString("sid")));
        activity.finish();
    }
}
