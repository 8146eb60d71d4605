/*
 * Common contract for managers of downloadable native libraries; FfplayLibManager joins LIB_DIR
 * and its bundle name with an underscore to form its install folder.
 */
package com.belravex.libs;

import java.util.ArrayList;

public interface LibManagerInterface {
	public static final String LIB_DIR = "libs";
	public static final String DOWNLOADS_DIR = "downloads";
	
	public String getBundleName();
	public String getLibVersionString();
	public int getLibVersionInt();
	public String getSdkVersionString();
	public int getSdkVersionInt();
	public ArrayList<String> getLibNames();
	public boolean isLibExist();
	public void checkUpdateOnline();

	public void setOnLibEventListener(OnLibEventListener listener);
}
