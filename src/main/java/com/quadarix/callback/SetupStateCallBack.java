package com.quadarix.callback;

import com.quadarix.modules.push.PushStatus;

public interface SetupStateCallBack {
    void onSetupStateChanged(PushStatus state);
}
