package com.quadarix.activity.newActivity;

import android.app.Activity;
import android.view.View;

/** 返回：关掉短视频页。 */
class ShortVideoBackListener implements View.OnClickListener {
	private final Activity activity;

	ShortVideoBackListener(Activity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.finish();
	}
}
