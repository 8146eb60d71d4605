package com.quadarix.config;

import android.net.Uri;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;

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

    /**
     * 电视盒子的发现与网段扫描也只看这个设置：有值时组播只走本机回环（lo，TTL 0），端口取该值的端口；
     * 网段扫描把本机当作 127.0.0.1/29，盒子的 HTTP 端口从该端口探起（盒子替身在 127.0.0.2 上）。
     * 没有设置时保持原来的 1901 端口、Wi-Fi 网段和 12580 端口。
     */
    public static int boxPort(int defaultPort) {
        String host = get();
        return host == null ? defaultPort : Integer.parseInt(host.substring(host.lastIndexOf(':') + 1));
    }

    public static void keepOnLoopback(MulticastSocket socket) throws IOException {
        if (get() != null) {
            socket.setNetworkInterface(NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress()));
            socket.setTimeToLive(0);
        }
    }

    /** 网段扫描的本机地址，没有设置时为 null（用 Wi-Fi 的地址和掩码）。 */
    public static String scanIp() {
        return get() == null ? null : "127.0.0.1";
    }

    public static final int SCAN_CIDR = 29;
}
