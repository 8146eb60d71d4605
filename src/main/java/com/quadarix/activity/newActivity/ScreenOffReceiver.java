package com.quadarix.activity.newActivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 关屏后再回到云盘时不重新加载 */
public class ScreenOffReceiver extends BroadcastReceiver {

	private final BaiDuPanActivity activity;

	public ScreenOffReceiver(BaiDuPanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.skipNextResume = true;
	}
}
