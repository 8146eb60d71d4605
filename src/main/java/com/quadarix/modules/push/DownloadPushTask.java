package com.quadarix.modules.push;

import android.app.Activity;

import com.quadarix.callback.PushStateCallBack;
import com.quadarix.modules.pushapp.PushAppState;

/** 扫码得到的应用下载链接：去搜索设备页，搜索盒子，之后按 PushTask 推送。 */
public class DownloadPushTask extends PushTask {

    public DownloadPushTask(Activity activity, PushStateCallBack listener, String url) {
        super(activity, listener, url, PushAppState.APP_THIRD);
        listener.onDownloadState(PushStatus.JUMP_TO_SEARCH);
        search();
    }
}
