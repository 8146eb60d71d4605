package com.quadarix.baseView.historyWatchCollect;

import android.view.View;

import com.quadarix.manager.DanmuManager;

/** 收藏列表到了：放进格子，关掉等待框，没有收藏时显示空页面 */
class CollectionDataCallback extends com.quadarix.manager.DataCallback {
	private final CollectionInfoView view;

	CollectionDataCallback(CollectionInfoView view) {
		this.view = view;
	}

	@Override
	public void onLoaded(int result) {
		view.collectList.clear();
		view.collectList.addAll(DanmuManager.getInstance().getCollectList());
		view.adapter.notifyDataSetChanged();
		view.emptyLayout.setVisibility(view.collectList.isEmpty() ? View.VISIBLE : View.GONE);
		view.loadingDialog.dismiss();
	}
}
