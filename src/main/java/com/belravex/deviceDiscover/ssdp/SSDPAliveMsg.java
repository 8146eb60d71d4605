/*
 * Builds and recognises JSON "alive" announcements: the constructor serialises a "Do" marker plus
 * device name, IP and access URL for toString, and isAliveMsg identifies received text by that
 * marker alone.
 */
package com.belravex.deviceDiscover.ssdp;

import org.json.JSONException;
import org.json.JSONObject;

public class SSDPAliveMsg {

    private static final String TAG = "SSDPAliveMsg";
    String stringContent = "";

    /**
     * These three fields hold the JSON key names, not device values; the constructor's
     * deviceAccessUrl and deviceIp parameters shadow two of them, hence this. on those puts.
     */
    private String deviceName = "deviceName";
    private String deviceAccessUrl = "deviceAccessUrl";
    private String deviceIp = "deviceIp";

    public SSDPAliveMsg(String devicesName, String deviceIp,
            String deviceAccessUrl) {

        JSONObject obj = new JSONObject();
        try {
            obj.put("Do", "NOTIFY * HTTP/1.1");
            obj.put(deviceName, devicesName);
            obj.put(this.deviceAccessUrl, deviceAccessUrl);
            obj.put(this.deviceIp, deviceIp);

            stringContent = obj.toString();
        } catch (JSONException e) {
            stringContent = "";
        }
    }

    @Override
    public String toString()
    {
        return stringContent;
    }
    
    public static boolean isAliveMsg(String arg0){
        boolean is = false;
        if (arg0 == null)
        {
            return false;
        }

        try
        {
            JSONObject msgObj = new JSONObject(arg0);
            if (msgObj != null)
            {
                if (msgObj.has("Do"))
                {
                    String value = msgObj.getString("Do");
                    // Case-insensitive, so {"Do":"notify * http/1.1"} counts; text that is not a
                    // JSON object fails parsing and yields false.
                    if (value != null
                            && value.equalsIgnoreCase("NOTIFY * HTTP/1.1"))
                    {
                        is = true;
                        return is;
                    }
                }
            }
        } catch (JSONException e)
        {
            return false;
        }
        return false;
    }
}
