package com.quadarix.util;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 周期执行一个任务的计时器
 */
public class BaseTimer {
	private Timer timer;

	public boolean isRunning() {
		return timer != null;
	}

	public void start(long period, final Runnable task) {
		stop();
		timer = new Timer(true);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				task.run();
			}
		}, period, period);
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
