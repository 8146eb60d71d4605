/*
 * Callback receiving player state changes plus integer duration and current-time updates.
 */
package com.belravex.player;

public interface PlayerStateSyncInterface {

	public enum STATES {
		STOP, PAUSE, RESUME
	}

	public void onStateChanged(STATES state);

	public void onDurationChanged(int duration);

	public void onTimeChanged(int time);
}
