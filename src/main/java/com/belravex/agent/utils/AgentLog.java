package com.belravex.agent.utils;

import android.util.Log;

public class AgentLog {
	public static int loglevel = 4;

	public static void v(String TAG, String trace) {
		if (loglevel > 4) {
			Log.v(TAG, trace);
		}
	}

	public static void d(String TAG, String trace) {
		if (loglevel > 3) {
			Log.d(TAG, trace);
		}
	}

	public static void i(String TAG, String trace) {
		if (loglevel > 2) {
			Log.i(TAG, trace);
		}
	}

	public static void w(String TAG, String trace) {
		if (loglevel > 1) {
			Log.w(TAG, trace);
		}
	}

	public static void e(String TAG, String trace) {
		if (loglevel > 0) {
			Log.e(TAG, trace);
		}
	}

	public static void w(String TAG, String trace,Throwable e ) {
		if (loglevel > 1) {
			Log.w(TAG, trace, e);
		}
	}
}
