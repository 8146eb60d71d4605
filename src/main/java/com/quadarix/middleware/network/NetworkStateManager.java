package com.quadarix.middleware.network;

import com.quadarix.middleware.NetworkStateListener;

/**
 * 网络状态监听的登记；removeListener(null) 清空全部
 */
public class NetworkStateManager {
	public static void addListener(NetworkStateListener listener) {
		NetworkStateReceiver.regiestNetworkStateListener(listener);
	}

	public static void removeListener(NetworkStateListener listener) {
		NetworkStateReceiver.unRegiestNetworkStateListener(listener);
	}
}
