package com.quadarix.activity;

import android.content.Intent;
import android.view.View;

/** 弹幕页的返回和扫码按钮 */
class DanmuClickListener implements View.OnClickListener {
	private final DanmuActivity activity;

	DanmuClickListener(DanmuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			activity.setBackEvent();
			break;
		case R.id.btn_scan:
			activity.startActivity(new Intent().setClassName(activity, "com.quadarix.util.scancode.CaptureActivity"));
			activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			break;
		default:
			break;
		}
	}
}
