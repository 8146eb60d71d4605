/*
 * Receives connectivity changes; NetworkStateReceiver sends state -1 for offline, 0 for mobile and
 * 1 for Wi-Fi.
 */
package com.belravex.arpdiscover;

public interface NetStateChangeCallback {
	public void onNetStateChange(int state);
}
