package com.quadarix.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;

/** 输入变化：有字时显示删除图标，并把以输入开头的关键字放进 resultItems 作为下拉候选 */
class SearchTextWatcher implements TextWatcher {
	private final SearchActivity activity;

	SearchTextWatcher(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString().trim();
		activity.deleteIcon.setVisibility(text.length() == 0 ? View.INVISIBLE : View.VISIBLE);
		activity.resultItems.clear();
		for (Object word : activity.resultList) {
			if (text.length() > 0 && ((String) word).startsWith(text)) {
				activity.resultItems.add(word);
			}
		}
		activity.searchEdit.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_dropdown_item_1line,
				activity.resultItems.toArray()));
	}
}
