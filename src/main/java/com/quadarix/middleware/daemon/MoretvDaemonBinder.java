package com.quadarix.middleware.daemon;

import android.app.Service;
import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

/**
 * MoretvDaemon 交给绑定者的句柄（同一进程内直接调用）
 */
public class MoretvDaemonBinder extends Binder implements IMoretvDaemon {
	private static MoretvDaemonBinder instance;
	private final Context context;

	private MoretvDaemonBinder(Context context) {
		this.context = context;
	}

	public static synchronized MoretvDaemonBinder getInstance(Context context) {
		if (instance == null || instance.context != context) {
			instance = new MoretvDaemonBinder(context);
		}
		return instance;
	}

	@Override
	public void sendMessage(int what, String json) {
		Log.i("MoretvDaemon", "message " + what + " " + json);
		if (what == MSG_CLOSE && context instanceof Service) {
			((Service) context).stopSelf();
		}
	}

	@Override
	public IBinder asBinder() {
		return this;
	}
}
