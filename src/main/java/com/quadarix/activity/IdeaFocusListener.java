package com.quadarix.activity;

import android.view.View;
import android.widget.EditText;

/** 意见输入框得到焦点时收起提示文字，失去焦点时放回。 */
class IdeaFocusListener implements View.OnFocusChangeListener {
	private final SendIdeasActivity activity;

	IdeaFocusListener(SendIdeasActivity activity) {
		this.activity = activity;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		((EditText) v).setHint(hasFocus ? "" : activity.getString(R.string.feedback_hint_idea));
	}
}
