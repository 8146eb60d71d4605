package com.quadarix.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quadarix.play.model.SiteInfo;

import org.json.JSONException;
import org.json.JSONObject;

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

    /** 扫码得到的片源信息，以 id（即 sid）存为 JSON，详情页按 sid 取用。 */
    public void savePlayInfo(SiteInfo info) {
        try {
            putString("playInfo_" + info.id, new JSONObject().put("sid", info.sid).put("src", info.src)
                    .put("pt", info.pt).put("qx", info.qx).put("bl", info.bl).toString());
        } catch (JSONException e) {
        }
    }
}
