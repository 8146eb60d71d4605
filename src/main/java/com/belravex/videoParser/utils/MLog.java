package com.belravex.videoParser.utils;

import android.util.Log;

public class MLog {
	public static String separator = "**********";

	public static void i(String tag, String msg) {
		Log.i("VP_" + tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e("VP_" + tag, msg);
	}
}
