package com.quadarix.middleware.daemon;

import android.content.Context;
import android.util.Log;

import com.quadarix.middleware.Core;
import com.quadarix.middleware.NetworkStateListener;

/**
 * 后台服务的网络监听：网络恢复时重新校准时间
 */
public class DaemonNetworkListener implements NetworkStateListener {
	private final Context context;

	public DaemonNetworkListener(Context context) {
		this.context = context;
	}

	@Override
	public void onNetStateChange(int state) {
		Log.i("MoretvDaemon", "network state " + state + " in " + context);
		if (state >= 0) {
			Core.getTimeServer().sync();
		}
	}
}
