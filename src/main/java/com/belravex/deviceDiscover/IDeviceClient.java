/*
 * Contract for a discovery client that reports devices as DeviceInfo through its callback; in
 * DeviceClientImp, setTimeout takes seconds, with the search interval first.
 */
package com.belravex.deviceDiscover;

import android.content.Context;

public interface IDeviceClient {
	public interface IStateChageCb {
			public abstract void deviceAdd(DeviceInfo message);  
			public abstract void deviceRemove(DeviceInfo message);          
	}
	public abstract void setStateChageCb( IDeviceClient.IStateChageCb cb );
	public abstract void start(Context context);
	public abstract void stop();
	public abstract void search();
	
	public void setTimeout(long _searchTimeout , long _devLiveTimeOut);
}
