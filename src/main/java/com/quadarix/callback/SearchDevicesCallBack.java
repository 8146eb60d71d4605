package com.quadarix.callback;

import com.quadarix.modules.push.PushStatus;

public interface SearchDevicesCallBack {
    void onSearchDevicesStateChanged(PushStatus state);
}
