package com.quadarix.foundation;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.quadarix.activity.Application;

import java.util.UUID;

/**
 * 设备标识：安装时生成并保存的 UUID（device_id），以及 Wi-Fi 的 MAC 地址
 */
public class Device {

    private static String uuid;

    public static synchronized String getAppUUID() {
        if (uuid == null) {
            SharedPreferences sp = Application.get().getSharedPreferences("device", Context.MODE_PRIVATE);
            uuid = sp.getString("uuid", null);
            if (uuid == null) {
                uuid = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("uuid", uuid).apply();
            }
        }
        return uuid;
    }

    public static String getMacAddress() {
        WifiManager wifi = (WifiManager) Application.get().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }
}
