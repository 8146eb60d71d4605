/*
 * Sets up and tears down the app's middleware through static state. init applies optional URL and
 * user settings on every call, but initMiddleware runs only once until unInit. That one-time setup
 * stores the context, starts the time server and a Core thread, starts and binds the MoretvDaemon
 * service, and registers the network receiver. The other methods are static accessors and
 * pass-throughs to network, logging, terminal and daemon helpers.
 */
package com.quadarix.middleware;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.RemoteException;
import android.util.Log;

import com.quadarix.middleware.config.HttpConfig;
import com.quadarix.middleware.config.UserInfo;
import com.quadarix.middleware.daemon.IMoretvDaemon;
import com.quadarix.middleware.daemon.MoretvDaemon;
import com.quadarix.middleware.log.LogcatUploader;
import com.quadarix.middleware.network.NetworkStateManager;
import com.quadarix.middleware.network.NetworkStateReceiver;
import com.quadarix.middleware.time.TimeServer;
import com.quadarix.middleware.time.TimeServerFactory;
import com.quadarix.middleware.upload.LogUploader;
import com.quadarix.middleware.util.MobileInfo;
import com.quadarix.middleware.util.NetworkUtil;
import com.quadarix.middleware.util.TerminalInfoImpl;

import java.util.Map;

public class Core {
	
	
	/**
	 * Set by the first initMiddleware call and used later by getTimeServer, reInitMoretvDaemon and
	 * uninitMoretvDaemon.
	 */
	public static Context mContext = null;
	private static final String TAG = "Core";
	private static TimeServer timeServer = null;
	private static UserInfo userInfo = null;

	/**
	 * 初始化接口
	 * 
	 * @param context
	 * @param dbConfig
	 */
	public static void init(Context context,DbConfig dbConfig , UserInfo userInfo) {

		// This is the same as the four-argument init with a null URL map, so HttpConfig's URL map
		// is left as it is.
		init(context, dbConfig, userInfo, null);
	}

	/**
	 * 初始化接口
	 * 
	 * @param context
	 * @param dbConfig
	 * @param configMap:http url配置信息，可传入null
	 */
	public static void init(Context context, DbConfig dbConfig,
			UserInfo userInfo, Map configMap) {
		/* 设置Http request url */		
		if(null != configMap) {
			HttpConfig.setUrlMap(configMap);
		}
		
		// A null userInfo keeps whatever user and account ids MobileInfo already holds.
		if (null != userInfo) {
			Core.userInfo = userInfo;
			MobileInfo.setUserId(Core.userInfo.getUserId());
			MobileInfo.setAccountId(Core.userInfo.getAccountId());
		} 
		NetworkUtil.init(context);
		
		initMiddleware(context, dbConfig);
	}

	
	
	private static boolean protect = false;

	private static void initMiddleware(Context context, DbConfig dbConfig) {
		// The protect flag makes repeat init calls skip the thread, service and receiver setup,
		// and unInit clears it so setup can run again.
		if(protect) {
			Log.i(TAG, "init aleady");
			return;
		}
		Log.i(TAG, "init first");
		
		protect = true;

		mContext = context;

		timeServer = TimeServerFactory.getTimeServer();
		timeServer.init(mContext);
		new CoreThread("Core_Thread").start(); //开启Core线程
		
		/* 初始化Moretv Daemon */
		initMoretvDaemon(Core.mContext);
		
		NetworkStateReceiver.register(mContext) ;
	}
	
	private static void initMoretvDaemon(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MoretvDaemon.class);
		// Starting the service before binding keeps it running after unbind, and BIND_AUTO_CREATE
		// would also create it if needed.
		context.startService(intent);
		context.bindService(intent, mMoretvDaemonConnection, Context.BIND_AUTO_CREATE);
	}
	
	private static void uninitMoretvDaemon(Context context) {
		mContext.unbindService(mMoretvDaemonConnection);
		NetworkStateReceiver.unregister(mContext) ;
	}
	public static void openLogcatUpload(Context context) {
		LogcatUploader.start(context);
	}
	
	public static void uploadLog(String filename, String content) {
		LogUploader.upload(filename, content);
	}
	
	public static void unInit(Context context) {
		Log.i(TAG, "unInit");
		// Does nothing unless initMiddleware has run since the last unInit.
		if(protect) {
			protect = false; 
			LogcatUploader.stop(context);

			uninitMoretvDaemon(context);
		}
	}
	
	public static TimeServer getTimeServer() {
		// The time server is created lazily when init has not run, using mContext, which is null
		// until initMiddleware sets it.
		if (null == timeServer) {
			timeServer = TimeServerFactory.getTimeServer();
			timeServer.init(mContext);
		}
		return timeServer;
	}

	public static boolean isNetWorkOnline() {
		return NetworkUtil.isOnline();
	}

	/**
	 * check the network availability, if available return true, else return
	 * false
	 * 
	 * @param context
	 * @return whether the network is available
	 */
	public static boolean isNetWorkOnline(Context context) {
		ConnectivityManager mConnMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = mConnMgr.getActiveNetworkInfo();
		// Returns false both when there is no active network and when the active one is
		// unavailable.
		return (info != null && info.isAvailable());
	}

	private static TerminalInfo terminalInfo = null;

	public static TerminalInfo getTerminalInfo() {
		if (terminalInfo == null) {
			terminalInfo = new TerminalInfoImpl();
		}
		return terminalInfo;
	}
	
	public static String getCallbackResult(int what) {
		
		// Only code 100 returns launcher apk info, and any other code yields an empty string.
		String data = "";
		switch (what) {
		case 100: // 获取launcher apk信息
			data = MobileInfo.getLauncherApkInfo();
			break;
		default:
			break;
		}
		return data;
	}
	
	public static void reInitMoretvDaemon() {
		initMoretvDaemon(mContext);
	}
	public static String getMobileInfo(){
		return MobileInfo.getMobileInfo();
	}
	
	// Moretv daemon service
	static IMoretvDaemon mMoretvDaemon = null;
	private static ServiceConnection mMoretvDaemonConnection = new DaemonServiceConnection();
	public static IMoretvDaemon getMoretvDaemonServiceHandle() {
		return mMoretvDaemon;
	}
	
	public static void regiestNetworkStateListener(NetworkStateListener listener) {
		NetworkStateManager.addListener(listener);
	}
	
	public static void unRegiestNetworkStateListener(NetworkStateListener listener) {
		NetworkStateManager.removeListener(listener);
	}
	
	public static void sendCloseMsg(String json) {
		try {
			// Nothing is sent while no daemon handle is held, and a RemoteException is printed and
			// swallowed.
			if (mMoretvDaemon != null) {
				// 1001: 关闭消息
				mMoretvDaemon.sendMessage(1001, json);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
	}
	
	public static void useHttpAgent (boolean enable) {
		Log.d(TAG, "useHttpAgent " + enable);
		HttpConfig.useHttpAgent = enable;
	}

}
