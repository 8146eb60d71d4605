package com.quadarix.activity.speechsound;

import android.view.animation.Animation;

/** 遥控器各个动画监听的共同部分：只关心开始和结束。 */
abstract class AnimationEndListener implements Animation.AnimationListener {
	final RemoteControlActivity activity;

	AnimationEndListener(RemoteControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
