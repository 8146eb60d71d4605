/*
 * Stand-in for the vendor luajava fork's DynamicManager (native): nothing to set up for the LuaJ replacement.
 */
package org.keplerproject.dynamic;

import android.content.Context;

public class DynamicManager {
    private static final DynamicManager instance = new DynamicManager();

    public static DynamicManager getInstance() {
        return instance;
    }

    public void init(Context context) {
    }
}
