package com.quadarix.baseView.settingPop;

/** 更新提醒：true 开启，false 关闭。 */
public interface OptionPopupListener {
	void onOptionSelected(boolean enabled);
}
