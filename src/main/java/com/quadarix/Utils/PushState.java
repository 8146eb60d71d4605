/*
 * Keeps the user's push on/off choice in the "push" SharedPreferences file and mirrors it into a
 * static flag and the JPush service. init must run first: it loads the flag, defaulting to
 * enabled, starts JPush, tags debug builds with "debug" and installs the notification style.
 */
package com.quadarix.Utils;

import android.app.Notification;
import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.quadarix.activity.Application;
import com.quadarix.activity.BuildConfig;
import com.quadarix.activity.R;

import java.util.HashSet;
import java.util.Set;

public class PushState {


    private static String PUSH_STATE = "push_state";

    private static boolean pushEnable = false;

    public static void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences("push", Context.MODE_PRIVATE);
        pushEnable = sp.getBoolean(PUSH_STATE, true);
        JPushInterface.init(context);
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        if (BuildConfig.DEBUG) {
            Set<String> tagSet = new HashSet<>();
            tagSet.add("debug");
            JPushInterface.setTags(Application.get(), tagSet, null);

        }
        setNotificationStyle();
        // A saved disabled state is reapplied through setPushEnable so JPush is stopped again
        // after each init.
        if (!pushEnable) {
            setPushEnable(context, false);
        }
    }

    private static void setNotificationStyle() {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(Application.get());
        builder.statusBarDrawable = R.drawable.notification_icon;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;  // 设置为自动消失
        builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;  // 设置为铃声、震动
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    public static boolean isPushEnable() {
        return pushEnable;
    }

    /**
     * Updates the flag, saves it asynchronously with apply, then resumes or stops JPush to match.
     */
    public static void setPushEnable(Context context, boolean enable) {
        pushEnable = enable;
        SharedPreferences spf = context.getSharedPreferences("push", Context.MODE_PRIVATE);
        spf.edit().putBoolean(PUSH_STATE, pushEnable).apply();
        if (pushEnable) {
            JPushInterface.resumePush(context);
        } else {
            JPushInterface.stopPush(context);
        }
    }
}
