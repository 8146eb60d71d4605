package com.quadarix.activity.speechsound;

import android.view.View;
import android.view.animation.Animation;

/** 底栏按钮滑出后藏起来。 */
class NumButtonOutListener extends AnimationEndListener {
	NumButtonOutListener(RemoteControlActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.bottomView.setVisibility(View.INVISIBLE);
	}
}
