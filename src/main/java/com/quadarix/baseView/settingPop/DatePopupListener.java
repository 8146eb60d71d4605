package com.quadarix.baseView.settingPop;

/** 选中了第 index 个存放缓存的存储（ActivityRegistry.getDevices 的顺序）。 */
public interface DatePopupListener {
	void onDeviceSelected(int index);
}
