package com.quadarix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.quadarix.activity.BuildConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 旧版本保存在偏好设置里的用户、盒子、百度云和界面状态。
 * 同一个值的几个名字：getUserInfo/getAccountInfo/getLoginInfo，getLoginType/getLoginPlatform，
 * getBoxName/getDeviceName，getBaiduToken/getAccessToken。
 */
public class AppUtils {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("moretv_helper", Context.MODE_PRIVATE);
	}

	private static String get(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	private static void put(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).apply();
	}

	public static Map<String, String> getUserInfo(Context context) {
		Map<String, String> info = new HashMap<String, String>();
		info.put("moretvUid", getUserId(context));
		info.put("moretvToken", getToken(context));
		return info;
	}

	public static Map<String, String> getAccountInfo(Context context) {
		return getUserInfo(context);
	}

	public static Map<String, String> getLoginInfo(Context context) {
		return getUserInfo(context);
	}

	public static String getUserId(Context context) {
		return get(context, "moretvUid");
	}

	public static String getToken(Context context) {
		return get(context, "moretvToken");
	}

	public static String getUserName(Context context) {
		return get(context, "userName");
	}

	public static String getNickname(Context context) {
		return get(context, "nickname");
	}

	public static String getAvatarUrl(Context context) {
		return get(context, "avatarUrl");
	}

	public static String getLoginType(Context context) {
		return get(context, "loginType");
	}

	public static String getLoginPlatform(Context context) {
		return getLoginType(context);
	}

	/** 绑定着百度云（有 token）时是绑定的用户名，否则为 "" */
	public static String getBindAccount(Context context) {
		return getAccessToken(context).length() == 0 ? "" : getBoundName(context);
	}

	public static boolean hasLoggedIn(Context context) {
		return getUserId(context).length() > 0;
	}

	/** 连接过的盒子名，没有时为 null */
	public static String getBoxName(Context context) {
		String name = get(context, "boxName");
		return name.length() == 0 ? null : name;
	}

	public static String getDeviceName(Context context) {
		return getBoxName(context);
	}

	public static void saveBox(Context context, String name, String url) {
		prefs(context).edit().putString("boxName", name).putString("boxUrl", url).apply();
	}

	public static String getBoxUrl(Context context) {
		return get(context, "boxUrl");
	}

	/** 设置页选定的缓存存储名（ActivityRegistry.getDevices 中的一项），未选时为 "" */
	public static String getLocalDeviceName(Context context) {
		return get(context, "localDeviceName");
	}

	public static String getLocalIp(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		int ip = wifi == null ? 0 : wifi.getConnectionInfo().getIpAddress();
		return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, ip >> 8 & 0xff, ip >> 16 & 0xff, ip >> 24 & 0xff);
	}

	public static String getClientInfo(Context context) {
		JSONObject info = new JSONObject();
		try {
			info.put("version", BuildConfig.VERSION_NAME);
			info.put("model", Build.MODEL);
			info.put("uid", getUserId(context));
		} catch (JSONException e) {
		}
		return info.toString();
	}

	public static String getChannel(Context context) {
		return get(context, "channel");
	}

	/** 搜索历史，以 | 分隔 */
	public static String getSearchHistory(Context context) {
		return get(context, "searchHistory");
	}

	public static void saveSearchHistory(Context context, String history) {
		put(context, "searchHistory", history);
	}

	public static boolean isNotificationEnabled(Context context) {
		return prefs(context).getBoolean("notification", true);
	}

	public static boolean isDataChanged(Context context) {
		return prefs(context).getBoolean("dataChanged", false);
	}

	public static void saveContentHeight(Context context, int height) {
		prefs(context).edit().putInt("contentHeight", height).apply();
	}

	public static String getAccessToken(Context context) {
		return get(context, "accessToken");
	}

	public static String getBaiduToken(Context context) {
		return getAccessToken(context);
	}

	public static void saveAccessToken(Context context, String token) {
		put(context, "accessToken", token);
	}

	public static boolean isBound(Context context) {
		return prefs(context).getBoolean("bound", false);
	}

	public static boolean hasDiskAccess(Context context) {
		return prefs(context).getBoolean("diskAccess", false);
	}

	/** 百度云授权的到期时间（毫秒） */
	public static String getPassTime(Context context) {
		return prefs(context).getString("passTime", "0");
	}

	public static String getBoundName(Context context) {
		return get(context, "boundName");
	}

	public static boolean shouldShowPushMind(Context context) {
		return prefs(context).getBoolean("showPushMind", true);
	}

	public static void setShowPushMind(Context context, boolean show) {
		prefs(context).edit().putBoolean("showPushMind", show).apply();
	}

	public static boolean isShowGuide(Context context) {
		return prefs(context).getBoolean("showGuide", true);
	}

	public static void setShowGuide(Context context, Boolean show) {
		prefs(context).edit().putBoolean("showGuide", show).apply();
	}

	public static void saveLocalDeviceName(Context context, String name) {
		put(context, "localDeviceName", name);
	}

	public static void setNotificationEnabled(Context context, boolean enabled) {
		prefs(context).edit().putBoolean("notification", enabled).apply();
	}

	/** 第三方登录（platform 为 "qq" 或 "sina"）后记下账号；设置页据 dataChanged 重画 */
	public static void saveLogin(Context context, String platform, String uid, String token, String nickname,
			String avatarUrl) {
		prefs(context).edit().putString("loginType", platform).putString("moretvUid", uid)
				.putString("moretvToken", token).putString("nickname", nickname).putString("avatarUrl", avatarUrl)
				.putBoolean("dataChanged", true).apply();
	}

	public static void savePassTime(Context context, long passTime) {
		put(context, "passTime", String.valueOf(passTime));
	}

	public static void saveBoundName(Context context, String name) {
		put(context, "boundName", name);
	}
}
