/*
 * Contract for advertising one device; its callback receives message text as strings rather than
 * DeviceInfo, and start takes the device to announce.
 */
package com.belravex.deviceDiscover;

import android.content.Context;

public interface IDeviceServer {
    public interface IStateChageCb {
    	public abstract void deviceAdd(String message);  
    	public abstract void deviceRemove(String message);          
    }
	
    public abstract void setStateChageCb( IDeviceServer.IStateChageCb cb );
	public abstract void start(Context context, DeviceInfo devInfo);
	public abstract void stop();
}
