package com.quadarix.activity;

import android.os.Handler;
import android.os.Message;

/** 弹幕页面发来的事件（WebAppInterface.execCommonEvent）：1 设标题，2 打开语音输入，3 关闭页面 */
class DanmuHandler extends Handler {
	static final int EVENT_TITLE = 1;
	static final int EVENT_VOICE = 2;
	static final int EVENT_CLOSE = 3;

	private final DanmuActivity activity;

	DanmuHandler(DanmuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case EVENT_TITLE:
			activity.titleView.setText((String) msg.obj);
			break;
		case EVENT_VOICE:
			activity.setShowVoiceView(true);
			break;
		case EVENT_CLOSE:
			activity.finish();
			activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		default:
			break;
		}
	}
}
