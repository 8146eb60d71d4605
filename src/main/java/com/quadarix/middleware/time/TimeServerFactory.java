package com.quadarix.middleware.time;

public class TimeServerFactory {
	private static final TimeServer server = new TimeServer();

	public static TimeServer getTimeServer() {
		return server;
	}
}
