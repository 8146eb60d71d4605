package com.quadarix.activity.speechsound;

import android.view.View;
import android.view.animation.Animation;

/** 数字面板滑出后藏起来。 */
class NumKeywordOutListener extends AnimationEndListener {
	NumKeywordOutListener(RemoteControlActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.numControlView.setVisibility(View.INVISIBLE);
	}
}
