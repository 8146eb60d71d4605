package com.quadarix.activity;

import java.util.TimerTask;

/**
 * NatificationService 定时检查关注节目的更新
 */
class NotificationTimerTask extends TimerTask {
	private final NatificationService service;

	NotificationTimerTask(NatificationService service) {
		this.service = service;
	}

	@Override
	public void run() {
		service.showNotification();
	}
}
