package com.quadarix.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.quadarix.modules.device.BoxConnectTask;

import java.util.ArrayList;

/**
 * 旧版本的设备帮助方法：搜到的设备和盒子列表、网络状态、手动输入 IP、浮层与退出
 */
public class DeviceUtil {
	public static ArrayList<String> deviceNames = new ArrayList<String>();
	public static ArrayList<String> deviceIps = new ArrayList<String>();
	public static ArrayList<String> boxNames = new ArrayList<String>();
	public static ArrayList<String> boxUrls = new ArrayList<String>();

	private static long lastBackTime;

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isAvailable();
	}

	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isNotificationEnabled(Context context) {
		return AppUtils.isNotificationEnabled(context);
	}

	public static void showNetworkSettings(final Activity activity) {
		new AlertDialog.Builder(activity).setTitle("网络不可用").setMessage("请先连接网络")
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
					}
				}).setNegativeButton("取消", null).show();
	}

	/** 手动输入盒子 IP 后连接 */
	public static void showInputIpDialog(final Activity activity, String from) {
		final EditText input = new EditText(activity);
		new AlertDialog.Builder(activity).setTitle("输入电视盒子 IP").setView(input)
				.setPositiveButton("连接", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new BoxConnectTask().execute(activity, "", "inputIp", input.getText().toString().trim(), "");
					}
				}).setNegativeButton("取消", null).show();
	}

	public static void showConnectTip(Context context, String msg) {
		Toast.makeText(context, msg == null || msg.length() == 0 ? "未连接电视盒子" : msg, Toast.LENGTH_SHORT).show();
	}

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		listView.getLayoutParams().height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.requestLayout();
	}

	/** 关闭最上面的浮层 */
	public static void dismissTop(Activity activity) {
		if (ActivityStack.stack.size() > 0) {
			Dialog top = ActivityStack.stack.remove(ActivityStack.stack.size() - 1);
			top.dismiss();
		}
	}

	public static boolean canFinish(Activity activity) {
		return ActivityStack.stack.isEmpty();
	}

	public static void onFinishDenied() {
		dismissTop(null);
	}

	/** 两秒内第二次按返回键时退出 */
	public static void handleBack(Activity activity) {
		if (System.currentTimeMillis() - lastBackTime > 2000) {
			Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			lastBackTime = System.currentTimeMillis();
		} else {
			exitApp();
		}
	}

	/** 清空搜到的设备和浮层 */
	public static void releaseAll() {
		deviceNames.clear();
		deviceIps.clear();
		boxNames.clear();
		boxUrls.clear();
		ActivityStack.stack.clear();
	}

	public static void exitApp() {
		releaseAll();
		ActivityRegistry.clearActivities();
	}

	/** 云盘路径里不能出现的字符换成下划线 */
	public static String formatPath(String name) {
		return name.replaceAll("[\\\\/:*?\"<>|]", "_").trim();
	}
}
