package com.quadarix.callback;

import com.quadarix.modules.push.PushStatus;

public interface PushStateCallBack {
    void onDownloadState(PushStatus state);

    void onConnState(PushStatus state);
}
