/*
 * Gathers network facts for the scan and performs the per-address probes. An instance captures the
 * device's IPv4 address and prefix length, taken either from HostSetting or from the Wi-Fi
 * manager. Static helpers convert between dotted addresses and unsigned longs, look an address up
 * in the kernel ARP table at /proc/net/arp, and send HTTP ping requests to a device service. The
 * static helpers keep no shared state between calls.
 */
package com.belravex.arpdiscover;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import com.quadarix.config.HostSetting;
import org.json.JSONException;
import org.json.JSONObject;

public class GetNetInfo {
    public static final String TAG = "netInfoTag";
    /**
     * Sentinel address left in ip when no source supplies one; DevicesDiscoverByArp treats it as
     * having no network.
     */
    public static final String INITIP = "0.0.0.0";
    public static final int INITCIDR = 24;
    /**
     * Returned by getHardwareAddress when no matching ARP line is found, so callers compare
     * against it to mean no entry.
     */
    public static final String INITMAC = "00:00:00:00:00:00";// 无效的mac地址
    /**
     * Matches one whole /proc/net/arp line for one address. The line must hold the address (filled
     * in with its dots escaped), hardware type 0x1, flags 0x2, the MAC captured as group 1, a *
     * mask and the device name.
     */
    private static final String MAC_RE = "^%s\\s+0x1\\s+0x2\\s+([:0-9a-fA-F]+)\\s+\\*\\s+\\w+$";
    private static final int BUF = 8 * 1024;
    public int cidr = INITCIDR;
    public String ip = INITIP;

    private Context context;

    /**
     * A non-null HostSetting.scanIp() takes priority and fixes cidr to HostSetting.SCAN_CIDR.
     * Otherwise an enabled Wi-Fi supplies both values. With neither, ip stays INITIP and cidr
     * stays 24.
     */
    public GetNetInfo(Context context) {
        this.context = context;
        WifiManager wifi = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
        if (HostSetting.scanIp() != null) {
            ip = HostSetting.scanIp();
            cidr = HostSetting.SCAN_CIDR;
        } else if (wifi.isWifiEnabled()) {
            ip = getWifiDevIp(wifi);
            cidr = getWifiDevCidr(wifi);
        } else
            Log.i(TAG, "wifi is disable!");
    }

    /**
     * Get IP address of the current wifi connection
     *
     * @return address as dotted string
     */
    public String getWifiDevIp(WifiManager wifi) {

        String ip = null;
        WifiInfo wifiInfo = wifi.getConnectionInfo();
        int intaddr = wifiInfo.getIpAddress();
        // The int holds the first octet in its low byte, so 0x2501A8C0 becomes 192.168.1.37.
        byte[] byteaddr = new byte[] {(byte) (intaddr & 0xff), (byte) (intaddr >> 8 & 0xff),
                (byte) (intaddr >> 16 & 0xff), (byte) (intaddr >> 24 & 0xff)};
        InetAddress addr = null;
        try {
            addr = InetAddress.getByAddress(byteaddr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ip = addr.getHostAddress();
        Log.i(TAG, "jdoe:getIp, ip=" + ip);
        return ip;
    }

    /**
     * Get cidr of wifi network device
     *
     * @return number of set bits in the netmask
     */
    public int getWifiDevCidr(WifiManager wifi) {
        DhcpInfo dhcpInfo = wifi.getDhcpInfo();
        int netmask = dhcpInfo.netmask;
        String[] array_Netmask = new String[4];
        array_Netmask[0] = "" + ((netmask) & 0xff);
        array_Netmask[1] = "" + ((netmask >> 8) & 0xff);
        array_Netmask[2] = "" + ((netmask >> 16) & 0xff);
        array_Netmask[3] = "" + ((netmask >> 24) & 0xff);

        int cidr = 0;
        for (int i = 0; i < array_Netmask.length; i++) {
            int value = Integer.parseInt(array_Netmask[i]);
            int value2 = Integer.parseInt(Integer.toBinaryString(value));
            for (int j = 1; j < 9; j++) {
                if (value2 % 10 == 1)
                    cidr += 1;
                value2 /= 10;
            }
        }
        return cidr;
    }

    /**
     * 获取ip对应的long
     *
     * @param String
     *            ip_addr
     * @return long wifi dev ip addr.
     */
    public static long getUnsignedLongFromIp(String ip_addr) {
        long result = 0;
        String[] ipAddressInArray = ip_addr.split("\\.");
        result = (long) Integer.parseInt(ipAddressInArray[0]) * (256 * 256 * 256)
                + Integer.parseInt(ipAddressInArray[1]) * (256 * 256)
                + Integer.parseInt(ipAddressInArray[2]) * 256 + Integer.parseInt(ipAddressInArray[3]);
        return result;
    }

    /**
     * Convert the long value of an ip back to its dotted string
     *
     * @param uiHostIpAddress
     *            ip as long
     * @return String ip addr.
     */
    public static String getIpFromLongUnsigned(long uiHostIpAddress) {
        String ip_addr = "";
        // Takes the bytes from the highest (shift 24) to the lowest, appending a dot after each,
        // then strips the trailing dot. For example, 3232235813 gives 192.168.1.37.
        for (int k = 3; k > -1; k--) {
            ip_addr += ((uiHostIpAddress >> k * 8) & 0xFF) + ".";
        }
        return ip_addr.substring(0, ip_addr.length() - 1);
    }

    /**
     * 通过ip地址获取mac地址
     *
     * @param ip_String
     *            指定的ip地址
     * @return String 制定ip地址的mac地址 如果返回00:00:00:00:00:00，说明改ip不可用
     */
    public static String getHardwareAddress(String ip_String) {
        String strMacAddr = INITMAC;
        try {
            if (ip_String != null) {
                String pathArp = "/proc/net/arp";
                BufferedReader br = null;
                String line;
                try {
                    // Dots are escaped so they match only literal dots in the address column. The
                    // first matching line wins.
                    String ptrn = String.format(MAC_RE, ip_String.replace(".", "\\."));
                    Pattern pattern = Pattern.compile(ptrn);

                    br = new BufferedReader(new FileReader(pathArp), BUF);
                    while ((line = br.readLine()) != null) {
                        Matcher matcher = pattern.matcher(line);
                        if (matcher.matches()) {
                            strMacAddr = matcher.group(1);
                            break;
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "Can't open/read file ARP: " + e.getMessage());
                } finally {
                    if (br != null) {
                        br.close();
                        br = null;
                    }
                }
                return strMacAddr;
            } else {
                Log.e(TAG, "ip is null");
                return strMacAddr;
            }
        } catch (IOException e) {
            Log.e(TAG, "Can't open/read file ARP: " + e.getMessage());
            return strMacAddr;
        }
    }

    /**
     * Ping the device service on the given ip, trying ports downwards from 12580
     *
     * @param ip
     *            指定的ip地址
     * @param flag
     *            number of ports to try
     * @return String the answering port, or "false" if none answered
     */
    public static String hasDevice(String ip, int flag) {
        // Tries flag ports counting down from the base port, and always at least one, even when
        // flag is 0. For example, flag 5 with base 12580 tries 12580 through 12576. A port counts
        // only when its reply body is JSON whose result field is exactly "ok"; any exception or
        // other reply moves on to the next port.
        int thisFlag = flag;
        String result = "false";
        int port = HostSetting.boxPort(12580);
        do {
            HttpClient httpClient = new DefaultHttpClient();
            try {
                HttpGet request = new HttpGet("http://" + ip + ":" + port + "/?Action=ping");
                // 超时设置
                // 连接超时
                HttpParams httpParameters = httpClient.getParams();
                // The connect and read limits are both 500 ms, so a silent address can cost about
                // a second per port.
                HttpConnectionParams.setConnectionTimeout(httpParameters, 500);
                // 响应超时
                HttpConnectionParams.setSoTimeout(httpParameters, 500);
                HttpResponse httpResponse = httpClient.execute(request);
                if (httpResponse.getEntity() == null)
                    Log.i(TAG, "content is null");
                else {
                    String content = EntityUtils.toString(httpResponse.getEntity());
                    JSONObject jsonObject = new JSONObject(content);
                    String strResult = jsonObject.getString("result");
                    if (strResult.equals("ok")) {
                        result = port + "";
                        break;
                    }
                }
            } catch (UnsupportedEncodingException e) {
            } catch (ClientProtocolException e) {
            } catch (IOException e) {
            } catch (ParseException e) {
            } catch (JSONException e) {
            } finally {
                // Each attempt builds its own client and shuts its connection manager down, even
                // after a break.
                httpClient.getConnectionManager().shutdown();
            }
            port--;
        } while (--thisFlag > 0);
        Log.i(TAG, result + "  ip:" + ip + "    " + flag);
        return result;
    }

}
