package com.quadarix.baseView.historyWatchCollect;

/** 观看历史删除了条目（onClear）、删空了（onClearFinish） */
public interface HistoryClearListener {
	void onClear();

	void onClearFinish();
}
