package com.quadarix.activity.speechsound;

import android.content.Intent;
import android.view.View;

import com.quadarix.activity.R;
import com.quadarix.activity.SearchDeviceActivity;

/** 标题栏：返回退出遥控器，找盒子去搜索盒子，帮助图开关语音教学。 */
class RemoteClickListener implements View.OnClickListener {
	private final RemoteControlActivity activity;

	RemoteClickListener(RemoteControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sc_go_back_btn) {
			activity.exitPage();
		} else if (v.getId() == R.id.sc_findbox) {
			activity.startActivity(new Intent(activity, SearchDeviceActivity.class));
		} else if (v.getId() == R.id.sc_ware_help) {
			activity.toggleSpeechView();
		}
	}
}
