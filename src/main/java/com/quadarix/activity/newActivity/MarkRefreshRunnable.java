package com.quadarix.activity.newActivity;

/** 与服务器同步关注列表和更新标记 */
class MarkRefreshRunnable implements Runnable {
	private final MarkActivity activity;

	MarkRefreshRunnable(MarkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.markRepository.loadMarkState(activity.syncCallback);
	}
}
