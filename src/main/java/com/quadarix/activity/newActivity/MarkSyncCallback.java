package com.quadarix.activity.newActivity;

/** 定时同步的结果：与第一次取到时一样处理 */
class MarkSyncCallback extends MarkStateCallback {
	MarkSyncCallback(MarkActivity activity) {
		super(activity);
	}
}
