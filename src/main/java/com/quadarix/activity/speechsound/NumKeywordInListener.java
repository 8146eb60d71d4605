package com.quadarix.activity.speechsound;

import android.view.View;
import android.view.animation.Animation;

/** 数字面板滑入：开始时显示面板，结束后让底栏按钮滑出。 */
class NumKeywordInListener extends AnimationEndListener {
	private final Animation next;

	NumKeywordInListener(RemoteControlActivity activity, Animation next) {
		super(activity);
		this.next = next;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.numControlView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.bottomView.startAnimation(next);
	}
}
