package com.quadarix.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.quadarix.connection.ConnectionCallback;

/**
 * 菜单键弹出的导航面板：回到首页、遥控器、设置。
 * show/showMenu、isShowing/isMenuShowing、setShowing/setMenuShowing/setMenuVisible 是同一组方法。
 */
public class NavigationManager {
	private static final NavigationManager instance = new NavigationManager();
	private static final String[] TITLES = {"首页", "遥控器", "设置"};
	private static final String[] PAGES = {"com.quadarix.activity.newActivity.IndexActivity",
			"com.quadarix.activity.speechsound.RemoteControlActivity", "com.quadarix.activity.SettingListActivity"};

	private Dialog dialog;
	private ConnectionCallback connectionCallback;

	public static NavigationManager getInstance() {
		return instance;
	}

	public void show(final Activity activity) {
		setShowing(false);
		dialog = new AlertDialog.Builder(activity).setItems(TITLES, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				activity.startActivity(new Intent().setClassName(activity, PAGES[which])
						.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
			}
		}).create();
		dialog.show();
	}

	public void showMenu(Activity activity) {
		show(activity);
	}

	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}

	public boolean isMenuShowing() {
		return isShowing();
	}

	public void setShowing(boolean showing) {
		if (!showing && dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public void setMenuShowing(boolean showing) {
		setShowing(showing);
	}

	public void setMenuVisible(boolean visible) {
		setShowing(visible);
	}

	/** 遥控器页面登记语音状态和连接回调 */
	public void setConnectionCallback(boolean voiceMode, ConnectionCallback callback) {
		this.connectionCallback = callback;
	}
}
