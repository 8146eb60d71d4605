package com.quadarix.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;
import android.widget.Toast;

import com.quadarix.baseView.device.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 旧版本的页面登记：打开的 Activity 列表、按页面名保存的页面参数，以及打开页面的帮助方法。
 * activities、activityList、activityStack 是同一个列表。
 */
public class ActivityRegistry {

	public static List<Activity> activities = new ArrayList<Activity>();
	public static List<Activity> activityList = activities;
	public static List<Activity> activityStack = activities;
	public static List<Activity> panActivities = new ArrayList<Activity>();
	public static List<Activity> cloudActivities = new ArrayList<Activity>();
	public static List<Activity> detailActivities = new ArrayList<Activity>();
	public static List<Activity> openActivities = new ArrayList<Activity>();

	/** 页面销毁时从各个登记列表里去掉，列表不再留住已经关掉的页面（应用启动时登记） */
	public static final Application.ActivityLifecycleCallbacks releaser = new Application.ActivityLifecycleCallbacks() {
		public void onActivityDestroyed(Activity activity) {
			activities.remove(activity);
			panActivities.remove(activity);
			cloudActivities.remove(activity);
			detailActivities.remove(activity);
			openActivities.remove(activity);
		}

		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		public void onActivityStarted(Activity activity) {
		}

		public void onActivityResumed(Activity activity) {
		}

		public void onActivityPaused(Activity activity) {
		}

		public void onActivityStopped(Activity activity) {
		}

		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}
	};

	private static final ActivityRegistry instance = new ActivityRegistry();

	private final Map<String, Object> params = new HashMap<String, Object>();
	private String currentPage;

	public static ActivityRegistry getInstance() {
		return instance;
	}

	public void put(String page, Object value) {
		params.put(page, value);
	}

	public void putParams(String page, PageParams pageParams) {
		put(page, pageParams);
	}

	public void putPageParams(String page, PageParams pageParams) {
		put(page, pageParams);
	}

	public void setPageParams(String page, PageParams pageParams) {
		put(page, pageParams);
	}

	public PageParams getParams(String page) {
		Object value = params.get(page);
		return value instanceof PageParams ? (PageParams) value : null;
	}

	public PageParams getPageParams(String page) {
		return getParams(page);
	}

	public void enterPage(String page) {
		currentPage = page;
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public void clearCurrent() {
		currentPage = null;
	}

	public void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/** 打开页面；startPage、launch、startActivity、openActivity 是同一个方法 */
	public static void startPage(Context context, Class<?> page) {
		Intent intent = new Intent(context, page);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** 按类名打开页面（用于还没编进程序的页面） */
	public static Intent page(Context context, String className) {
		return new Intent().setClassName(context, className);
	}

	public static void startPage(Context context, String className) {
		Intent intent = page(context, className);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void launch(Context context, Class<?> page) {
		startPage(context, page);
	}

	public static void startActivity(Context context, Class<?> page) {
		startPage(context, page);
	}

	public static void openActivity(Context context, Class<?> page) {
		startPage(context, page);
	}

	private static void finishAll(List<Activity> list) {
		for (Activity activity : new ArrayList<Activity>(list)) {
			activity.finish();
		}
		list.clear();
	}

	public static void finishPanActivities() {
		finishAll(panActivities);
	}

	public static void finishCloudActivities() {
		finishAll(cloudActivities);
	}

	/** 关闭登记过的所有页面；clearAll 与 clearActivities 是同一个方法 */
	public static void clearActivities() {
		finishAll(activities);
	}

	public static void clearAll() {
		clearActivities();
	}

	public static boolean isWifi(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isWifiConnected(Context context) {
		return isWifi(context);
	}

	/** 把秒数写成 时:分:秒 */
	public static void setTimeText(int seconds, TextView view) {
		view.setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
	}

	/** 可存放缓存的存储：插着 SD 卡时先列 SD 卡，再列手机内存 */
	public ArrayList<DeviceInfo> getDevices(Context context) {
		ArrayList<DeviceInfo> devices = new ArrayList<DeviceInfo>();
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			devices.add(new DeviceInfo("SD卡", context.getExternalFilesDir(null).getPath()));
		}
		devices.add(new DeviceInfo("手机", context.getFilesDir().getPath()));
		return devices;
	}
}
