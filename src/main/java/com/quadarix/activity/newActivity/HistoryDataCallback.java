package com.quadarix.activity.newActivity;

import com.quadarix.manager.DanmuManager;
import com.quadarix.manager.DataCallback;

/** 观看历史到了：放进格子，关掉等待框 */
class HistoryDataCallback extends DataCallback {
	private final HistoryCollectActivity activity;

	HistoryDataCallback(HistoryCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int result) {
		activity.items.clear();
		if (DanmuManager.getInstance().getHistoryList() != null) {
			activity.items.addAll(DanmuManager.getInstance().getHistoryList());
		}
		activity.gridAdapter.notifyDataSetChanged();
		activity.loadingDialog.dismiss();
	}
}
