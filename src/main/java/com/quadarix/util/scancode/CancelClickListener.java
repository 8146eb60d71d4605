package com.quadarix.util.scancode;

import android.content.DialogInterface;

/** 结果对话框的“取消”：接着扫下一个码。 */
class CancelClickListener implements DialogInterface.OnClickListener {
    private final CaptureActivity activity;

    CancelClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (activity.captureHandler != null) {
            activity.captureHandler.restartPreviewAndDecode();
        }
    }
}
