/*
 * Registers and unregisters a NetworkStateReceiver for connectivity broadcasts, keeping the
 * registered receiver in a static field.
 */
package com.belravex.arpdiscover;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

public class NetStateListener {
	private static final String TAG = "NetStateListener";

	private static NetworkStateReceiver networkStateReceiver = null;

	public static void startCheckNet(Context context) {
		networkStateReceiver = new NetworkStateReceiver();
		Log.i(TAG, "startCheck");
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// The receiver's listeners come from NetworkStateReceiver's static list, not from this
		// class.
		context.registerReceiver(networkStateReceiver, filter);
	}

	public static void stopCheckNet(Context context) {
		Log.i(TAG, "stopCheck");
		// The null check makes a second stop, or a stop before any start, do nothing.
		if (networkStateReceiver != null) {
			context.unregisterReceiver(networkStateReceiver);
			networkStateReceiver = null;
		}
	}

}
