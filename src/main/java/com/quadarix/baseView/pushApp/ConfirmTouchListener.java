package com.quadarix.baseView.pushApp;

import android.view.MotionEvent;
import android.view.View;

import com.quadarix.modules.push.PushStatus;
import com.quadarix.modules.push.PushTask;

/** 安装状态页的确认键：安装中是“取消”，成功是“完成”，失败是“重试”。 */
class ConfirmTouchListener implements View.OnTouchListener {
    private final SetupStateView view;

    ConfirmTouchListener(SetupStateView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.buttonText.setAlpha(0.5f);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            view.buttonText.setAlpha(1f);
            if (view.stateCode == 2 && PushTask.current != null) {
                PushTask.current.push();
            } else if (view.callBack != null) {
                if (view.stateCode == 0 && PushTask.current != null) {
                    PushTask.current.stopPolling();
                }
                view.callBack.onSetupStateChanged(view.stateCode == 1 ? PushStatus.JUMP_FINSH_INDEX : PushStatus.JUMP_BACK_SEARCH);
            }
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            view.buttonText.setAlpha(1f);
        }
        return true;
    }
}
