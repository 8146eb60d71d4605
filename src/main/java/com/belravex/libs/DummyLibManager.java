/*
 * Stands in as a library manager with nothing installed: names and version strings come back as
 * TAG, version numbers as zero, and update checks and listeners are ignored.
 */
package com.belravex.libs;

import java.util.ArrayList;

public class DummyLibManager implements LibManagerInterface  {
	private static String TAG = "Dummy";

	@Override
	public String getBundleName() {
		return TAG;
	}

	@Override
	public ArrayList<String> getLibNames() {
		// Null, not an empty list, so callers must null-check before iterating.
		return null;
	}

	@Override
	public String getLibVersionString() {
		return TAG;
	}

	@Override
	public int getLibVersionInt() {
		return 0;
	}
	
	@Override
	public String getSdkVersionString() {
		return TAG;
	}

	@Override
	public int getSdkVersionInt() {
		return 0;
	}

	@Override
	public boolean isLibExist() {
		return false;
	}

	@Override
	public void checkUpdateOnline() {

	}

	@Override
	public void setOnLibEventListener(OnLibEventListener onLibEventListener) {
		
	}

}
