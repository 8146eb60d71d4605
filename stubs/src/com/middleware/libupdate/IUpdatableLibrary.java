/*
 * Stand-in for the vendor middleware's native-library updater (com.middleware.libupdate, not served).
 */
package com.middleware.libupdate;

import java.util.ArrayList;

public interface IUpdatableLibrary {
    void setLibFolder(String libFolder);
    String getUpdateCheckUrl();
    String getLibraryTag();
    ArrayList<String> getLibNames();
    String getInitSdkVersionString();
    int getInitSdkVersionInt();
    int getCompatible();
}
