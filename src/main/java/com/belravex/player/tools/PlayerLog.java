/*
 * Wraps android.util.Log with a global threshold: a call logs only when loglevel exceeds its rank
 * (v 4, d 3, i 2, w 1, e 0). With the default Log.INFO (4), only v is dropped.
 */
package com.belravex.player.tools;

import android.util.Log;

public class PlayerLog{
	public static int loglevel = Log.INFO;
	
	public static void v(String tag, String msg){
		if(loglevel > 4)
			Log.v(tag, msg);
	}
	
	public static void d(String tag, String msg){
		if(loglevel > 3)
			Log.d(tag, msg);
	}
	
	public static void i(String tag, String msg){
		if(loglevel > 2)
			Log.i(tag, msg);
	}
	
	public static void w(String tag, String msg){
		if(loglevel > 1)
			Log.w(tag, msg);
	}
	
	public static void e(String tag, String msg){
		if(loglevel > 0)
			Log.e(tag, msg);
	}
	
	public static void w(String tag, String msg, Throwable tr){
		if(loglevel > 1)
			Log.w(tag, msg, tr);
	}
}
