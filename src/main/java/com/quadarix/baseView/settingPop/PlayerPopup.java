package com.quadarix.baseView.settingPop;

import android.content.Context;

/** 播放器：硬解或软解。 */
public class PlayerPopup extends ChoicePopup {
	private PlayerPopupListener listener;

	public PlayerPopup(Context context) {
		super(context, "播放器", new String[] { "硬解播放器", "软解播放器" });
	}

	public void setDate(PlayerPopupListener listener) {
		this.listener = listener;
	}

	@Override
	void onChoice(int index) {
		listener.onPlayerSelected(index);
	}
}
