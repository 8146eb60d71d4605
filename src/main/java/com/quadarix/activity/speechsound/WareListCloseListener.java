package com.quadarix.activity.speechsound;

import android.view.View;
import android.view.animation.Animation;

/** 选了一项或开始说话时列表关闭，收起后藏起来并清掉动画。 */
class WareListCloseListener extends AnimationEndListener {
	WareListCloseListener(RemoteControlActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.wareListView.setVisibility(View.INVISIBLE);
		activity.wareListView.clearAnimation();
	}
}
