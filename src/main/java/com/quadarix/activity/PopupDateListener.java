package com.quadarix.activity;

import com.quadarix.baseView.settingPop.DatePopupListener;
import com.quadarix.util.ActivityRegistry;
import com.quadarix.util.AppUtils;

/** 本地目录选好后记下所选存储，并刷新第 6 行。 */
class PopupDateListener implements DatePopupListener {
	private final SettingListActivity activity;

	PopupDateListener(SettingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDeviceSelected(int index) {
		AppUtils.saveLocalDeviceName(activity,
				ActivityRegistry.getInstance().getDevices(activity).get(index).name);
		SettingListActivity.itemTitles[6] = activity.getDeviceState() == 0 ? R.string.set_SD : R.string.set_phone;
		activity.listAdapter.notifyDataSetChanged();
	}
}
