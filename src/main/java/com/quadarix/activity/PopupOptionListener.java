package com.quadarix.activity;

import android.content.Intent;

import com.quadarix.baseView.settingPop.OptionPopupListener;
import com.quadarix.util.AppUtils;

/** 更新提醒开关：保存，并启动或停止 NatificationService。 */
class PopupOptionListener implements OptionPopupListener {
	private final SettingListActivity activity;

	PopupOptionListener(SettingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onOptionSelected(boolean enabled) {
		AppUtils.setNotificationEnabled(activity, enabled);
		Intent service = new Intent(activity, NatificationService.class);
		if (enabled) {
			activity.startService(service);
		} else {
			activity.stopService(service);
		}
		SettingListActivity.itemTitles[13] = enabled ? R.string.set_open : R.string.set_close;
		activity.listAdapter.notifyDataSetChanged();
	}
}
