package com.quadarix.middleware;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.quadarix.middleware.daemon.IMoretvDaemon;

/**
 * 绑定 MoretvDaemon 后把它的句柄交给 Core
 */
class DaemonServiceConnection implements ServiceConnection {
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		Core.mMoretvDaemon = service instanceof IMoretvDaemon ? (IMoretvDaemon) service : null;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		Core.mMoretvDaemon = null;
	}
}
