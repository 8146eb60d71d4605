package com.quadarix.activity.speechsound;

import android.view.View;
import android.view.animation.Animation;

/** 录音动画放完一遍，还在录音就再放一遍。 */
class RecognizingAnimationListener extends AnimationEndListener {
	RecognizingAnimationListener(RemoteControlActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (activity.recognizingImage.getVisibility() == View.VISIBLE) {
			activity.recognizingImage.startAnimation(animation);
		}
	}
}
