package com.quadarix.baseView.historyWatchCollect;

import android.view.View;

import com.quadarix.manager.DanmuManager;
import com.quadarix.manager.DataCallback;

/**
 * 观看历史到了（第一次或删除一条之后）：按日期分进四个时间段，没有历史时显示空页面；
 * 删空时告诉页面（onClearFinish）。
 */
class HistoryDataCallback extends DataCallback {
	private final HistoryWatchView view;

	HistoryDataCallback(HistoryWatchView view) {
		this.view = view;
	}

	@Override
	public void onLoaded(int result) {
		boolean hadItems = !view.historyList.isEmpty();
		view.historyList.clear();
		if (DanmuManager.getInstance().getHistoryList() != null) {
			view.historyList.addAll(DanmuManager.getInstance().getHistoryList());
		}
		view.splitByDate();
		view.todayView.setHistoryList(view.todayList);
		view.threeDaysView.setHistoryList(view.threeDaysList);
		view.oneWeekView.setHistoryList(view.oneWeekList);
		view.earlierView.setHistoryList(view.earlierList);
		view.updateVisibility();
		view.noRecordLayout.setVisibility(view.historyList.isEmpty() ? View.VISIBLE : View.GONE);
		view.loadingDialog.dismiss();
		if (view.clearListener != null && hadItems) {
			view.clearListener.onClear();
			if (view.historyList.isEmpty()) {
				view.resetFocusState();
				view.clearListener.onClearFinish();
			}
		}
	}
}
