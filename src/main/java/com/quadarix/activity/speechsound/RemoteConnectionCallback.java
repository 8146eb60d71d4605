package com.quadarix.activity.speechsound;

import com.quadarix.connection.ConnectionCallback;

/** 盒子连上或断开：更新标题。 */
class RemoteConnectionCallback implements ConnectionCallback {
	private final RemoteControlActivity activity;

	RemoteConnectionCallback(RemoteControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBoxStateChanged(boolean connected) {
		activity.updateTitle();
	}
}
