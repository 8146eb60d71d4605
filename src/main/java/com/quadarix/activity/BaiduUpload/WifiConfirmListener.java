package com.quadarix.activity.BaiduUpload;

import com.quadarix.util.ActivityStack;
import com.quadarix.util.AlertDialogHelper;

/** 非 WIFI 下确认继续上传：同 WIFI 时一样准备上传器并开始上传 */
public class WifiConfirmListener implements Runnable {

	private final UploadTypeListActivity activity;

	public WifiConfirmListener(UploadTypeListActivity activity, AlertDialogHelper dialog) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!ActivityStack.serviceStarted) {
			activity.notificationService.initUploader(activity);
			ActivityStack.serviceStarted = true;
			ActivityStack.uploadPaused = false;
		}
		activity.startUpload();
	}
}
