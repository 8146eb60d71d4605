package com.quadarix.baseView.historyWatchCollect.adapter;

/** 编辑状态下点了某一格的删除 */
public interface PeriodItemListener {
	void onDelete(int position);
}
