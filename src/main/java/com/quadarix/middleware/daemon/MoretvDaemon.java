/*
 * A background service whose bound clients all get one static binder, created in onCreate. While
 * it runs, it also registers the network receiver and a DaemonNetworkListener.
 */
package com.quadarix.middleware.daemon;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.quadarix.middleware.Core;
import com.quadarix.middleware.network.NetworkStateReceiver;

public class MoretvDaemon extends Service {
	
	private static  MoretvDaemonBinder daemonHandle = null;
	private static String logTag = "MoretvDaemon";
	
	@Override
	public IBinder onBind(Intent intent) {
		if (daemonHandle == null) {
			Log.v(logTag, "Moretv daemon servie handle is null.");
		} else {
			Log.v(logTag, "Moretv daemon servie handle is not null.");
		}
		// Returns the static binder as is, and the log only records whether it was set.
		return daemonHandle;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.v(logTag, "Start MoretvDaemon Service.");
		daemonHandle = MoretvDaemonBinder.getInstance(this);
		// Registered with the service's own context, separately from the receiver that Core
		// registers with its stored context.
		NetworkStateReceiver.register(this);	
		
		// Set network listener
		Core.regiestNetworkStateListener(new DaemonNetworkListener(this));
		
	}
	
	@Override
	public void onDestroy() {
		Core.unRegiestNetworkStateListener(null);
		NetworkStateReceiver.unregister(this);	
		super.onDestroy();
		Log.v(logTag, "MoretvDaemon Service destroy");
	}
}
