package com.quadarix.modules.update;

import android.app.Activity;

import com.quadarix.api.appmgr.AppMgrClient;

/** 设置页的“版本更新”：交给 AppMgrClient 的更新检查（有新版本时打开升级页）。 */
public class UpdateChecker {
	private final Activity activity;

	public UpdateChecker(Activity activity) {
		this.activity = activity;
	}

	public void checkUpdate() {
		AppMgrClient.checkUpdate(activity, true);
	}
}
