/*
 * Runs in the background as a started service and posts a system notification about followed shows
 * that have new episodes. onCreate starts a Timer that runs a NotificationTimerTask built with
 * this service, and onDestroy cancels that Timer. showNotification loads a JSON object and reads
 * its "data1" array. From that it posts a single notification that opens
 * HistoryWatchAndCollectionActivity with a "natifi" extra. Binding is not supported.
 */
package com.quadarix.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.util.Log;

import com.quadarix.activity.BaiduUpload.BaiduUploader;
import com.quadarix.activity.page.HistoryWatchAndCollectionActivity;
import com.quadarix.connection.ConnectionCallback;
import com.quadarix.modules.notification.NotificationInfoLoader;
import com.quadarix.util.BaseTimer;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NatificationService extends Service {
	private NotificationManager notificationManager;
	public static BaseTimer helper = new BaseTimer();
	/**
	 * The map is static and is created lazily by putListener, so it is shared by every instance
	 * and stays null until the first put.
	 */
	private static Map listenerMap;
	private static WifiManager.MulticastLock multicastLock = null;
	private int count = 0;

	public static BaiduUploader baiduUploader;

	private Notification notification;

	private Timer timer;

	@Override
	public IBinder onBind(Intent arg0) {
		// Returning null makes this a start-only service, so clients cannot bind to it.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i("natification_service", "natification_service_oncreate");
		timer = new Timer();

		// 1800000 ms is 30 minutes. The first run waits 30 minutes, then the task repeats every 30
		// minutes.
		timer.schedule(new NotificationTimerTask(this), 1800000,
				1800000);

	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.i("natification_service", "natification_service_onstart");

	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			// Cancelling stops the Timer's thread from running further tasks after the service is
			// destroyed. Clearing the field prevents a second cancel.
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	final void showNotification() {
		Log.i("info", "showNatification");

		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		JSONObject jsonObject = NotificationInfoLoader.load(this);
		// A null result from the loader means there is nothing to show, so the method posts
		// nothing.
		if (jsonObject != null) {
			Log.i("NatificationInfo", jsonObject.toString());
			try {
				JSONArray data1 = jsonObject.getJSONArray("data1");
				int length = data1.length();
				// With exactly one item, the notification uses that item's title and content. With
				// two or more, it uses a count message, so 3 items give "你有3个关注的节目更新了新剧集". An
				// empty array posts nothing.
				if (length == 1) {
					JSONObject jobject = data1.getJSONObject(0);
					String titlecontent = jobject.getString("content");
					String title = jobject.getString("title");

					notification = new Notification(R.drawable.natifi_logo,
							titlecontent, System.currentTimeMillis());

					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.defaults = Notification.DEFAULT_SOUND;

					Intent i = new Intent(this,
							HistoryWatchAndCollectionActivity.class);
					// NEW_TASK is needed to start an activity from a service context. CLEAR_TOP
					// removes any activities above an existing instance of the target.
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.putExtra("natifi", "natifi");
					// Both branches use request code 0 with the same target, so they share one
					// PendingIntent. FLAG_IMMUTABLE stops other apps from changing it.
					PendingIntent contentIntent = PendingIntent.getActivity(
							this, 0, i, PendingIntent.FLAG_IMMUTABLE);
					notification = new Notification.Builder(this).setSmallIcon(R.drawable.natifi_logo)
							.setTicker(titlecontent).setContentTitle(title).setContentText(titlecontent)
							.setContentIntent(contentIntent).setAutoCancel(true)
							.setDefaults(Notification.DEFAULT_SOUND).build();
					// The fixed id R.string.app_name makes each post replace the previous
					// notification instead of adding a new one.
					notificationManager.notify(
							R.string.app_name, notification);
				} else if (length > 1) {
					String titlecontent = "你有" + length + "个关注的节目更新了新剧集";
					notification = new Notification(R.drawable.natifi_logo,
							titlecontent, System.currentTimeMillis());

					notification.flags = Notification.FLAG_AUTO_CANCEL;
					notification.defaults = Notification.DEFAULT_SOUND;
					Intent i = new Intent(this,
							HistoryWatchAndCollectionActivity.class);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
					i.putExtra("natifi", "natifi");
					PendingIntent contentIntent = PendingIntent.getActivity(
							this, 0, i, PendingIntent.FLAG_IMMUTABLE);
					notification = new Notification.Builder(this).setSmallIcon(R.drawable.natifi_logo)
							.setTicker(titlecontent).setContentTitle(titlecontent).setContentText("")
							.setContentIntent(contentIntent).setAutoCancel(true)
							.setDefaults(Notification.DEFAULT_SOUND).build();
					notificationManager.notify(
							R.string.app_name, notification);
				} 
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	public static void putListener(String key, ConnectionCallback lis) {
		if (listenerMap == null)
			listenerMap = new HashMap();
		// A later put with the same key replaces the earlier listener.
		listenerMap.put(key, lis);
	}

	public void initUploader(Context context) {
		baiduUploader = new BaiduUploader();
		baiduUploader.init(context);
	}

}
