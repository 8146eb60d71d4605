/*
 * Handles the JPush broadcast sent when the user taps a notification and decides which screen to
 * open. onReceive parses the JSON extra string. A type of "1" with a non-empty sid opens the video
 * detail screen on top of the main screen. Every other case opens only the main screen, including
 * missing extras, empty JSON, other types or a parse failure.
 */
package com.quadarix.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.quadarix.activity.MainActivity;
import com.quadarix.activity.VideoDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(
				"cn.jpush.android.intent.NOTIFICATION_OPENED")) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				String json = extras.getString(JPushInterface.EXTRA_EXTRA);
				if (!TextUtils.isEmpty(json)) {
					try {
						JSONObject data = new JSONObject(json);
						// getString throws JSONException when the key is absent. A payload without
						// type, or with type "1" but no sid, therefore lands in the catch and ends
						// at gotoHome.
						String type = data.getString("type");
						if (!TextUtils.isEmpty(type)) {
							if ("1".equals(type)) {
								String sid = data.getString("sid");
								gotoVideoActivity(context, sid);
								return;
							}
						}
					} catch (JSONException e) {
					}
				}
			}
			// Reached by every path that did not return after starting the video screen.
			gotoHome(context);
		}
	}

	private void gotoHome(Context context) {
		Intent i = new Intent(context, MainActivity.class);
		// SINGLE_TOP with CLEAR_TOP reuses an existing main screen and drops activities above it.
		// NEW_TASK is needed because a receiver's context is not an activity.
		i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(i);
	}

	private void gotoVideoActivity(Context context, String sid) {
		if (!TextUtils.isEmpty(sid)) {
			Intent i = new Intent(context, MainActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Intent i2 = new Intent(context, VideoDetailActivity.class);
			i2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i2.putExtra("sid_key", sid);
			// Starting both together places the main screen beneath the detail screen, so back
			// from the detail screen returns to it.
			Intent[] intents = { i, i2 };
			context.startActivities(intents);
		} else {
			gotoHome(context);
		}
	}
}
