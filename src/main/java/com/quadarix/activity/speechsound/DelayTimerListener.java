package com.quadarix.activity.speechsound;

import com.quadarix.timer.TimerCallback;

/** 箭头动画的间隔过了，触控板又可以用。 */
class DelayTimerListener implements TimerCallback {
	private final RemoteControlActivity activity;

	DelayTimerListener(RemoteControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTimer() {
		activity.busy = false;
	}
}
