package com.quadarix.config;

import android.net.Uri;

/**
 * 外部主机的唯一设置：系统属性 quadarix.host（host:port）有值时，所有外部地址都指向该主机上的替身服务，
 * 原主机名成为路径的第一段；没有设置时地址保持原样。
 */
public class HostSetting {

    public static final String PROPERTY = "quadarix.host";

    public static String get() {
        String host = System.getProperty(PROPERTY);
        return host == null || host.length() == 0 ? null : host;
    }

    public static String map(String url) {
        String host = get();
        if (host == null || url == null || !url.matches("(?i)https?://.*")) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (host.equals(uri.getEncodedAuthority())) {
            return url;
        }
        String rest = url.substring(url.indexOf("://") + 3);
        return "http://" + host + "/" + rest;
    }
}
