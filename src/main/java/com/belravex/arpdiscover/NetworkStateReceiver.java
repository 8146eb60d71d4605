/*
 * Turns connectivity broadcasts into one of three states and passes each change to every
 * registered NetStateChangeCallback. The listeners live in a static list shared by all receiver
 * instances. The last reported state is static too, so a repeat of the same state is not sent
 * again.
 */
package com.belravex.arpdiscover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class NetworkStateReceiver extends BroadcastReceiver {

	/** 网络类型：无网络 */
	private static final int NET_STATE_OFF_LINE = -1;
	/** 网络类型：手机网络 */
	private static final int NET_STATE_ON_PHONE = 0;
	/** 网络类型：WIFI网络 */
	private static final int NET_STATE_ON_LINE_WIFI = 1;

	private static List<NetStateChangeCallback> mListerers;

	public static void regiestNetworkStateListener(NetStateChangeCallback callBack) {
		if (mListerers == null) {
			mListerers = new ArrayList<NetStateChangeCallback>();
		}
		mListerers.add(callBack);
	}

	/**
	 * A null callback removes every listener.
	 */
	public static void unRegiestNetworkStateListener(NetStateChangeCallback callBack) {
		if (null == mListerers || mListerers.size() == 0) {
			return;
		} else {
			if (callBack == null) {
				mListerers.clear();
			} else {
				if (mListerers.contains(callBack)) {
					mListerers.remove(callBack);
				}
			}
		}
	}

	/**
	 * Starts at -2, a value no report uses, so the first broadcast is always passed on.
	 */
	private static int nowStatic = -2;

	private ConnectivityManager connectivityManager;
	private NetworkInfo info;

	@Override
	public void onReceive(Context context, Intent intent) {
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		info = connectivityManager.getActiveNetworkInfo();
		// An active network of a type other than mobile or Wi-Fi reports nothing, so the previous
		// state stays in force.
		if (info != null && info.isAvailable()) {
			int type = info.getType();
			if (type == ConnectivityManager.TYPE_MOBILE) {
				reportNetMsg(NET_STATE_ON_PHONE);
			} else if (type == ConnectivityManager.TYPE_WIFI) {
				reportNetMsg(NET_STATE_ON_LINE_WIFI);
			}
		} else {
			reportNetMsg(NET_STATE_OFF_LINE);
		}
	}

	private void reportNetMsg(int state) {
		if (nowStatic == state) {
			return;
		}

		nowStatic = state;
		if (null == mListerers || mListerers.size() == 0) {
			return;
		} else {
			for (NetStateChangeCallback callBack : mListerers) {
				callBack.onNetStateChange(state);
			}
		}
	}

}
