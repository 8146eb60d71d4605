package com.quadarix.baseView.pushApp;

import com.quadarix.modules.push.PushStatus;

public interface IndexCallBack {
    void onStateChanged(PushStatus status);
}
