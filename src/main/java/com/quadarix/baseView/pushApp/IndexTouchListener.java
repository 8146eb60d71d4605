package com.quadarix.baseView.pushApp;

import android.view.MotionEvent;
import android.view.View;

import com.quadarix.modules.push.PushStatus;
import com.quadarix.modules.push.PushTask;

/** 首页确认键：按下变暗，抬起时去搜索设备页（有推送任务时让它开始搜索）。 */
class IndexTouchListener implements View.OnTouchListener {
    private final PushAppIndexView view;

    IndexTouchListener(PushAppIndexView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.titleText.setAlpha(0.5f);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            view.titleText.setAlpha(1f);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            view.titleText.setAlpha(1f);
            if (view.callBack != null) {
                view.callBack.onStateChanged(PushStatus.JUMP_TO_SEARCH);
            }
            if (PushTask.current != null) {
                PushTask.current.search();
            }
        }
        return true;
    }
}
