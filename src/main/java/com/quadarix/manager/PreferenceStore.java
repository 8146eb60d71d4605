package com.quadarix.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 旧版本的偏好设置存储
 */
public class PreferenceStore {

    private static final PreferenceStore instance = new PreferenceStore();

    private SharedPreferences preferences;

    public static PreferenceStore getInstance() {
        return instance;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("moretv_helper", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putFlag(String key, int value) {
        putInt(key, value);
    }

    public void saveLastTime(long time) {
        preferences.edit().putLong("LastTime", time).apply();
    }

    public int getPlayerMode() {
        return getInt("playerMode");
    }

    public String getLoadingBgUrl() {
        return getString("loadingBgUrl");
    }

    public ArrayList<String> getRecentChannels() {
        String channels = getString("recentChannels");
        ArrayList<String> list = new ArrayList<String>();
        if (!TextUtils.isEmpty(channels)) {
            list.addAll(Arrays.asList(channels.split("\\|")));
        }
        return list;
    }
}
