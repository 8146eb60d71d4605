/*
 * Holds the name, access URL and IP of one device and builds it from the JSON text carried in
 * alive messages; all three fields default to empty strings.
 */
package com.belravex.deviceDiscover;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
	private static final String deviceName_TAG ="deviceName"; 
	private static final String deviceAccessUrl_TAG ="deviceAccessUrl"; 
	private static final String  deviceIp_TAG ="deviceIp"; 
   
	private String deviceName="";                    // 设备名
	private String deviceAccessUrl="";               // 设备接入URL 
	private String deviceIp = "";                    // 设备IP地址

	/**
	 * Missing keys keep the empty defaults, so {"deviceName":"Cam"} yields name Cam with an empty
	 * URL and IP. Text that is not a JSON object yields null, which callers must check.
	 */
	public static DeviceInfo fromJson(String s) {
		JSONObject jsonObject;
		DeviceInfo info = null;
		try {
			jsonObject = new JSONObject(s);
			info = new DeviceInfo();
			if (jsonObject.has(deviceName_TAG)) {
				info.setDeviceName(jsonObject.getString(deviceName_TAG));
			}
			if (jsonObject.has(deviceAccessUrl_TAG)) {
				info.setDeviceAccessUrl(jsonObject.getString(deviceAccessUrl_TAG));
			}
			if (jsonObject.has(deviceIp_TAG)) {
				info.setDeviceIp(jsonObject.getString(deviceIp_TAG));
			}
		} catch (JSONException e) {
			info = null;
		}
		return info;
	}

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceAccessUrl() {
        return deviceAccessUrl;
    }

    public void setDeviceAccessUrl(String deviceAccessUrl) {
        this.deviceAccessUrl = deviceAccessUrl;
    }

    public String getDeviceIp() {
        return deviceIp;
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    /**
     * Writes one "label : value" line per field, each ending in CRLF.
     */
    public String toString() {
		StringBuilder content = new StringBuilder();
		content.append("deviceName : " + deviceName).append("\r\n");
		content.append("deviceAccessUrl : " + deviceAccessUrl).append("\r\n");
		content.append("deviceIp : " + deviceIp).append("\r\n");
		return content.toString();
	}

	
}
