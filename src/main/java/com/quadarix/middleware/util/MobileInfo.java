package com.quadarix.middleware.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.quadarix.middleware.Core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机和当前用户的信息（JSON 文本）
 */
public class MobileInfo {
	private static String userId = "";
	private static String accountId = "";

	public static void setUserId(String id) {
		userId = id;
	}

	public static void setAccountId(String id) {
		accountId = id;
	}

	public static String getMobileInfo() {
		JSONObject info = new JSONObject();
		try {
			info.put("model", Build.MODEL);
			info.put("release", Build.VERSION.RELEASE);
			info.put("userId", userId);
			info.put("accountId", accountId);
		} catch (JSONException e) {
		}
		return info.toString();
	}

	/** 本应用安装包的包名和版本 */
	public static String getLauncherApkInfo() {
		Context context = Core.mContext;
		JSONObject info = new JSONObject();
		try {
			PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			info.put("packageName", pkg.packageName);
			info.put("versionName", pkg.versionName);
			info.put("versionCode", pkg.versionCode);
		} catch (Exception e) {
		}
		return info.toString();
	}
}
