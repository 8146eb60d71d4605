/*
 * Callback through which the search reports devices found and devices that stopped answering.
 */
package com.belravex.arpdiscover;

public interface DevicesListener {
	public void addDevices(DevicesInfo devicesInfo);
	public void removeDevices(DevicesInfo devicesInfo);
}
