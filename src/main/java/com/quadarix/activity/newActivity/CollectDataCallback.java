package com.quadarix.activity.newActivity;

import com.quadarix.manager.DanmuManager;
import com.quadarix.manager.DataCallback;

/** 关注（收藏）列表到了：放进格子，关掉等待框 */
class CollectDataCallback extends DataCallback {
	private final HistoryCollectActivity activity;

	CollectDataCallback(HistoryCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int result) {
		activity.items.clear();
		if (DanmuManager.getInstance().isCollectReady()) {
			activity.items.addAll(DanmuManager.getInstance().getCollectList());
		}
		activity.gridAdapter.notifyDataSetChanged();
		activity.loadingDialog.dismiss();
	}
}
