/*
 * Supplies a debug logging entry point whose method ignores its tag and message.
 */
package com.belravex.server;

public class LogDug  
{  
	private static final boolean ISDEBUG = false;
	
	public static void d(String tag, String msg) {
	}
}
