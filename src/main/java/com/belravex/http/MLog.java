/*
 * Routes messages to android.util.Log at the matching level, prefixing each tag with "MHTTP_", so
 * HTTPClientUtil's tag logs as "MHTTP_HTTPCLIENTUTIL".
 */
package com.belravex.http;

import android.util.Log;

public class MLog {
    private static final String TAG = "MHTTP_";
    /**
     * Compile-time switch for every level; setting it false makes all five methods return without
     * logging.
     */
    private static final boolean DEBUG = true;
    public static void v(String tag, String msg){
        if(DEBUG == false)
            return;
        
        Log.v(TAG + tag, msg);
    }
    public static void d(String tag, String msg){
        if(DEBUG == false)
            return;
        Log.d(TAG + tag, msg);
    }
    public static void i(String tag, String msg){
        if(DEBUG == false)
            return;
        Log.i(TAG + tag, msg);
    }
    public static void w(String tag, String msg){
        if(DEBUG == false)
            return;
        Log.w(TAG + tag, msg);
    }
    public static void e(String tag, String msg){
        if(DEBUG == false)
            return;
        Log.e(TAG + tag, msg);
    }
}
