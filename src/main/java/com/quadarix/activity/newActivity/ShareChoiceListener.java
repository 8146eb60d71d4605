package com.quadarix.activity.newActivity;

import android.content.DialogInterface;

/** 微博分享的两项：0 推荐、1 吐槽，都带文字和海报。 */
class ShareChoiceListener implements DialogInterface.OnClickListener {
	private final SinaWeiboListViewActivity activity;

	ShareChoiceListener(SinaWeiboListViewActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.shareRecommend(true, true, false, false, false, false);
		} else {
			activity.shareComment(true, true, false, false, false, false);
		}
	}
}
