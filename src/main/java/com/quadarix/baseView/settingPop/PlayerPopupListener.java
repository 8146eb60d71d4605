package com.quadarix.baseView.settingPop;

/** 选中了播放器：0 硬解，1 软解。 */
public interface PlayerPopupListener {
	void onPlayerSelected(int mode);
}
