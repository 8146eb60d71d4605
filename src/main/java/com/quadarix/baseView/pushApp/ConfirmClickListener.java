package com.quadarix.baseView.pushApp;

import android.view.View;

import com.quadarix.modules.push.PushStatus;
import com.quadarix.modules.push.PushTask;

/** 搜索设备页的确认键：已连上盒子时推送，否则回到首页。 */
class ConfirmClickListener implements View.OnClickListener {
    private final PushAppSearchDevicesView view;

    ConfirmClickListener(PushAppSearchDevicesView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (PushTask.current != null && PushTask.current.isConnected()) {
            PushTask.current.push();
        } else if (view.callBack != null) {
            view.callBack.onSearchDevicesStateChanged(PushStatus.JUMP_BACK_INDEX);
        }
    }
}
