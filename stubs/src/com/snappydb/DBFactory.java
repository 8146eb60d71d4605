/*
 * Replacement for SnappyDB (a native key-value store that cannot load in a JVM): opens the app's store.
 */
package com.snappydb;

import android.content.Context;

import java.io.File;

public class DBFactory {
    public static DB open(Context context) throws SnappydbException {
        return new DB(new File(context.getFilesDir(), "snappydb"));
    }
}
