package com.quadarix.baseView.historyWatchCollect;

import android.view.View;

import com.quadarix.baseView.historyWatchCollect.adapter.PeriodItemListener;
import com.quadarix.manager.DanmuManager;
import com.quadarix.play.model.PlayItem;

/** 编辑状态下删除一个收藏（在服务器上取消关注）；删空时退出编辑状态 */
class CollectionItemListener implements PeriodItemListener {
	private final CollectionInfoView view;

	CollectionItemListener(CollectionInfoView view) {
		this.view = view;
	}

	@Override
	public void onDelete(int position) {
		PlayItem item = (PlayItem) view.collectList.remove(position);
		DanmuManager.getInstance().getCollectList().remove(item);
		DanmuManager.getInstance().setFavorite(false, item.sid, null);
		view.adapter.notifyDataSetChanged();
		if (view.clearListener != null) {
			view.clearListener.onClear();
			if (view.collectList.isEmpty()) {
				view.toggleEditMode();
				view.emptyLayout.setVisibility(View.VISIBLE);
				view.clearListener.onClearFinish();
			}
		}
	}
}
