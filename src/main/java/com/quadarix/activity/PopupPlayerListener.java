package com.quadarix.activity;

import com.quadarix.baseView.settingPop.PlayerPopupListener;
import com.quadarix.manager.PreferenceStore;

/** 播放器选好后保存，并刷新第 10 行。 */
class PopupPlayerListener implements PlayerPopupListener {
	private final SettingListActivity activity;

	PopupPlayerListener(SettingListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPlayerSelected(int mode) {
		PreferenceStore.getInstance().putInt("playerMode", mode);
		SettingListActivity.itemTitles[10] = mode == 0 ? R.string.set_high_player : R.string.set_soft_player;
		activity.listAdapter.notifyDataSetChanged();
	}
}
