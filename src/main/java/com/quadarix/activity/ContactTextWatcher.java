package com.quadarix.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.quadarix.manager.PreferenceStore;

/** 联系方式一改就存为草稿（contacttext）。 */
class ContactTextWatcher implements TextWatcher {
	private final SendIdeasActivity activity;

	ContactTextWatcher(SendIdeasActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		PreferenceStore.getInstance().putString("contacttext", s.toString());
	}
}
