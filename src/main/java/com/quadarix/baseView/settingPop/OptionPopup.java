package com.quadarix.baseView.settingPop;

import android.content.Context;

/** 更新提醒：开启或关闭关注节目的更新通知。 */
public class OptionPopup extends ChoicePopup {
	private OptionPopupListener listener;

	public OptionPopup(Context context) {
		super(context, "更新提醒", new String[] { "开启", "关闭" });
	}

	public void setData(OptionPopupListener listener) {
		this.listener = listener;
	}

	@Override
	void onChoice(int index) {
		listener.onOptionSelected(index == 0);
	}
}
