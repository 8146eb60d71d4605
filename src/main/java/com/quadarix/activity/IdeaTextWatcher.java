package com.quadarix.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.quadarix.manager.PreferenceStore;

/** 意见内容一改就存为草稿（ideacontenttext）。 */
class IdeaTextWatcher implements TextWatcher {
	private final SendIdeasActivity activity;

	IdeaTextWatcher(SendIdeasActivity activity) {
		this.activity = activity;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	public void afterTextChanged(Editable s) {
		activity.ideaContent = s.toString();
		PreferenceStore.getInstance().putString("ideacontenttext", activity.ideaContent);
	}
}
