package com.quadarix.util.scancode;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** 结果对话框的“确定”：用浏览器打开扫到的链接。 */
class OpenUrlClickListener implements DialogInterface.OnClickListener {
    private final CaptureActivity activity;
    private final String url;

    OpenUrlClickListener(CaptureActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        activity.finish();
    }
}
