package com.quadarix.middleware.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.HashMap;
import java.util.Map;

/**
 * arpdiscover 的网络状态接收器，按 Context 注册和注销（同一个 Context 只注册一次）
 */
public class NetworkStateReceiver extends com.belravex.arpdiscover.NetworkStateReceiver {
	private static final Map<Context, NetworkStateReceiver> receivers = new HashMap<Context, NetworkStateReceiver>();

	public static synchronized void register(Context context) {
		if (!receivers.containsKey(context)) {
			NetworkStateReceiver receiver = new NetworkStateReceiver();
			context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
			receivers.put(context, receiver);
		}
	}

	public static synchronized void unregister(Context context) {
		NetworkStateReceiver receiver = receivers.remove(context);
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}
}
