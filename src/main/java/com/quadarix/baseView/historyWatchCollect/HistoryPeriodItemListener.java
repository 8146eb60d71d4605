package com.quadarix.baseView.historyWatchCollect;

import com.quadarix.baseView.historyWatchCollect.adapter.PeriodItemListener;
import com.quadarix.manager.DanmuManager;
import com.quadarix.play.model.PlayItem;

/** 删除这一时间段里的一条观看历史；删完后由历史页的回调重新分组 */
class HistoryPeriodItemListener implements PeriodItemListener {
	private final HistoryPeriodsView view;

	HistoryPeriodItemListener(HistoryPeriodsView view) {
		this.view = view;
	}

	@Override
	public void onDelete(int position) {
		PlayItem item = (PlayItem) view.getHistoryList().get(position);
		DanmuManager.getInstance().deleteHistory(item.sid, view.callback);
	}
}
