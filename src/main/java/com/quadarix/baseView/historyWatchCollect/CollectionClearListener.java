package com.quadarix.baseView.historyWatchCollect;

/** 收藏列表删除了条目（onClear）、删空了（onClearFinish） */
public interface CollectionClearListener {
	void onClear();

	void onClearFinish();
}
