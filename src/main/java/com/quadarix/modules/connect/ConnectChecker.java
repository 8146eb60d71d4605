package com.quadarix.modules.connect;

import android.content.Context;
import android.widget.Toast;

import com.quadarix.manager.ContextHolder;
import com.quadarix.util.DeviceUtil;

/**
 * 检查网络：check() 在没有网络时提示；getInternetState() 为 1 表示有网络
 */
public class ConnectChecker {
	private final Context context;

	public ConnectChecker(Context context) {
		this.context = context;
	}

	public void check() {
		if (!DeviceUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT).show();
		}
	}

	public static int getInternetState() {
		Context context = ContextHolder.getInstance().getContext();
		return context != null && DeviceUtil.isNetworkAvailable(context) ? 1 : 0;
	}
}
