/*
 * Stand-in for the vendor middleware's native-library updater (com.middleware.libupdate, not served). Native
 * libraries cannot be installed into a JVM: no update is ever needed, and an upgrade reports failure.
 */
package com.middleware.libupdate;

import android.content.Context;

public class LibraryManager {
    public interface LibraryUpgradeEventListener {
        void onLibraryUpdateStart();
        void onLibraryUpdateProgress(int percent);
        void onLibraryUpdateCancelled();
        void onLibraryUpdateFailed();
        void onLibraryUpdateSuccess();
    }

    private static LibraryManager instance;

    public static synchronized LibraryManager getInstance(Context context) {
        if (instance == null) {
            instance = new LibraryManager();
        }
        return instance;
    }

    public boolean checkLibraryNeedUpdate(IUpdatableLibrary lib) {
        return false;
    }

    public void startUpgradeLibrary(IUpdatableLibrary lib, LibraryUpgradeEventListener listener) {
        listener.onLibraryUpdateFailed();
    }
}
