package com.quadarix.activity.speechsound;

import android.view.View;
import android.view.animation.Animation;

/** 底栏按钮滑入：开始时显示底栏，结束后让数字面板滑出。 */
class NumButtonInListener extends AnimationEndListener {
	private final Animation next;

	NumButtonInListener(RemoteControlActivity activity, Animation next) {
		super(activity);
		this.next = next;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.bottomView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.numControlView.startAnimation(next);
	}
}
