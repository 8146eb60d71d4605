/*
 * Builds the JSON discovery query {"Do":"M-SEARCH * HTTP/1.1"} returned by toString, and
 * isSearchMsg recognises received text carrying that marker.
 */
package com.belravex.deviceDiscover.ssdp;

import org.json.JSONException;
import org.json.JSONObject;

public class SSDPSearchMsg {

    private static final String TAG = "SSDPSearchMsg";

    String stringContent = "";

    public SSDPSearchMsg() {

        JSONObject obj = new JSONObject();
        try {
            obj.put("Do", "M-SEARCH * HTTP/1.1");

            stringContent = obj.toString();
        } catch (JSONException e) {
            // If serialisation fails, toString returns an empty string, which isSearchMsg rejects
            // because it is not valid JSON.
            stringContent = "";
        }
    }
    
    public static boolean isSearchMsg(String arg0){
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
                    // Matching ignores case and extra keys, so an alive message with "Do" set to
                    // NOTIFY is refused while {"Do":"m-search * http/1.1","x":1} is accepted.
                    if (value != null
                            && value.equalsIgnoreCase("M-SEARCH * HTTP/1.1"))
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
    
    public String toString()
    {
        return stringContent;
    }
    
}
