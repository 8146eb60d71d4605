package com.quadarix.activity.newActivity;

/** 关注列表和更新标记到了：显示出来，过一段时间再同步一次 */
class MarkStateCallback extends MarkLoadCallback {
	static final long SYNC_DELAY = 60 * 1000;

	MarkStateCallback(MarkActivity activity) {
		super(activity);
	}

	@Override
	public void onLoaded(int result) {
		super.onLoaded(result);
		activity.handler.removeCallbacks(activity.refreshRunnable);
		activity.handler.postDelayed(activity.refreshRunnable, SYNC_DELAY);
	}
}
