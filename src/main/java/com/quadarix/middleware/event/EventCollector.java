package com.quadarix.middleware.event;

import com.quadarix.middleware.upload.LogUploader;
import com.quadarix.middleware.util.MobileInfo;

/**
 * 事件收集：start() 在后台上报一次启动事件
 */
public class EventCollector {
	public static void start() {
		final String event = "{\"event\":\"start\",\"time\":" + System.currentTimeMillis() + ",\"mobile\":"
				+ MobileInfo.getMobileInfo() + "}";
		new Thread(new Runnable() {
			@Override
			public void run() {
				LogUploader.upload("event", event);
			}
		}, "EventCollector").start();
	}
}
