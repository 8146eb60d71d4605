package com.quadarix.activity.speechsound;

import android.view.View;
import android.view.animation.Animation;

/** 再点一次列表键，列表收起后藏起来。 */
class WareListHideListener extends AnimationEndListener {
	WareListHideListener(RemoteControlActivity activity) {
		super(activity);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.wareListView.setVisibility(View.INVISIBLE);
	}
}
