package com.quadarix.modules.pushapp;

/** 推送应用时找到的一台盒子：deviceId 是它的 IP，url 是它的 ?Action= 地址。 */
public class DeviceInfo {
    public String deviceId;
    public String name;
    public String url;

    public DeviceInfo(String deviceId, String name, String url) {
        this.deviceId = deviceId;
        this.name = name;
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DeviceInfo && deviceId.equals(((DeviceInfo) o).deviceId);
    }

    @Override
    public int hashCode() {
        return deviceId.hashCode();
    }
}
