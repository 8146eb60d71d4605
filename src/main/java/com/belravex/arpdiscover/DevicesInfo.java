/*
 * Holds one discovered device as a name, a service URL and an IPv4 address kept as an unsigned
 * long, built from the JSON string that DevicesDiscoverByArp.toDevicesInfo produces.
 */
package com.belravex.arpdiscover;

import org.json.JSONException;
import org.json.JSONObject;

public class DevicesInfo {
    /**
     * Address as an unsigned 32-bit value; getIp and toString turn it back into dotted form.
     */
    long ip;
    String name;
    String url;

    public String getIp() {
        return GetNetInfo.getIpFromLongUnsigned(ip);
    }

    private void setIp(long ip) {
        this.ip = ip;
    }

    public String getName() {
        return name;
    }

    private void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    private void setUrl(String url) {
        this.url = url;
    }

    public static DevicesInfo fromJSON(String jsonString) {
        DevicesInfo devicesInfo = null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonString);
            devicesInfo = new DevicesInfo();
            if (jsonObject.has("ip"))
                devicesInfo.setIp(GetNetInfo.getUnsignedLongFromIp(jsonObject.getString("ip")));
            if (jsonObject.has("name"))
                devicesInfo.setName(jsonObject.getString("name"));
            if (jsonObject.has("url"))
                devicesInfo.setUrl(jsonObject.getString("url"));
        } catch (JSONException e) {
            return null;
        }
        return devicesInfo;
    }

    public String toString() {
        StringBuilder content = new StringBuilder();
        content.append("Name : " + name).append("\r\n");
        content.append("AccessUrl : " + url).append("\r\n");
        content.append("Ip : " + GetNetInfo.getIpFromLongUnsigned(ip)).append("\r\n");
        return content.toString();
    }

}
