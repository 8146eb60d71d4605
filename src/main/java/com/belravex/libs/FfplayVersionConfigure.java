/*
 * Holds fixed SDK version values and a compatibility level that FfplayLibManager reports to
 * LibraryManager and to its callers.
 */
package com.belravex.libs;

public class FfplayVersionConfigure {
	
	private static final String SDK_VERSION_STR = "1.0.0";
	private static final int SDK_VERSION = 100;
	private static final int COMPATIBLE = 6; 

	public static String getSdkversionStr() {
		return SDK_VERSION_STR;
	}
	
	public static int getSdkversion(){
		return SDK_VERSION;
	}
	
	public static int getCompatible()
	{
		return COMPATIBLE;
	}
}
