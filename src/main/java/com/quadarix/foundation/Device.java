package com.quadarix.foundation;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.quadarix.activity.Application;

import java.util.UUID;

/**
 * 设备标识：安装后不变的 UUID（保存在 SharedPreferences "device"），Wi-Fi 的 MAC 地址
 */
public class Device {

    private static String appUUID;

    public static synchronized String getAppUUID() {
        if (appUUID == null) {
            Context ctx = Application.get();
            SharedPreferences sp = ctx == null ? null : ctx.getSharedPreferences("device", Context.MODE_PRIVATE);
            appUUID = sp == null ? null : sp.getString("uuid", null);
            if (appUUID == null) {
                appUUID = UUID.randomUUID().toString().replace("-", "");
                if (sp != null) {
                    sp.edit().putString("uuid", appUUID).apply();
                }
            }
        }
        return appUUID;
    }

    public static String getMacAddress() {
        Context ctx = Application.get();
        WifiManager wifi = ctx == null ? null : (WifiManager) ctx.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }
}
