/*
 * Wraps one discovered DeviceInfo and probes its access URL over HTTP; checkMyLive runs on a pool
 * thread and reports the result to the client's handler.
 */
package com.belravex.deviceDiscover;

import android.os.Message;

import java.net.HttpURLConnection;
import java.net.URL;

public class DeviceItem
{
	private final String TAG = "DeviceItem";
	DeviceInfo deviceInfo; 
	DeviceItem( DeviceInfo _dev) {
		super();
		deviceInfo = _dev;
	}
	  
	public DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}		 
	
	/**
	 * Tries at most two probes and stops at the first success. The key is rebuilt as name plus
	 * access URL to match the devList key; a live device gets its next check after devLive_timeOut
	 * seconds, and a dead one is removed at once.
	 */
	public void checkMyLive(DeviceClientImp.MyHandler myhandler)
	{
		boolean bLive = false;
		for(int i=0; i<2; i++) {
			bLive = getMyLive();
			if(bLive) break;
		}
		Message msg = myhandler.obtainMessage();
		msg.obj = new StringBuilder(String.valueOf(deviceInfo.getDeviceName())).append(deviceInfo.getDeviceAccessUrl()).toString(); 
		if(bLive) {
		    msg.what =DeviceClientImp.MSG_REFSHDEV;
		    myhandler.sendMessageDelayed(msg, DeviceClientImp.getDevLive_timeOut() * 1000);
		}else {
			msg.what = DeviceClientImp.MSG_REMOVEDEV;	
			myhandler.sendMessage(msg);
		}
	}
	
	/**
	 * Seconds. One probe can wait up to 3 s to connect and 3 s to read, so a dead device may take
	 * roughly 12 s over two tries.
	 */
	static final int CON_TIMEOUT = 3;
	static final int READ_TIMEOUT = 3;
	// The device counts as alive when its access URL answers with 404
	private boolean getMyLive() {
	    boolean bLive = false;
	    HttpURLConnection conn = null;
	    // Any exception, such as a malformed URL or a timeout, leaves bLive false.
	    try{
		    URL httpUrl = new URL(deviceInfo.getDeviceAccessUrl());
			conn =(HttpURLConnection)httpUrl.openConnection();
			conn.setConnectTimeout(CON_TIMEOUT*1000);
			conn.setReadTimeout(READ_TIMEOUT*1000);
			conn.connect();
			int resCode = conn.getResponseCode();
			if(resCode == HttpURLConnection.HTTP_NOT_FOUND) {
				bLive = true;
			}
	    }catch (Exception e) {
		}finally {
			if(conn != null) {
				conn.disconnect();
			}
		}
	    return bLive;
   }
	
}
