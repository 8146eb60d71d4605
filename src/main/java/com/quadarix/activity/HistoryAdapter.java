package com.quadarix.activity;

import android.content.Context;
import android.widget.ArrayAdapter;

/** 历史搜索列表，一行一个关键字 */
class HistoryAdapter extends ArrayAdapter<String> {
	HistoryAdapter(String[] history, Context context) {
		super(context, R.layout.item_search_history, R.id.search_history_item_text, history);
	}
}
