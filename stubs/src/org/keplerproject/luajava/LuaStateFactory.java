/*
 * Stand-in for luajava's LuaStateFactory (native luajava 1.1): keeps the LuaState objects (backed by LuaJ) by index.
 */
package org.keplerproject.luajava;

import java.util.ArrayList;

public final class LuaStateFactory {
    private static final ArrayList<LuaState> states = new ArrayList<LuaState>();

    public static synchronized LuaState newLuaState() {
        return new LuaState();
    }

    public static synchronized int insertLuaState(LuaState L) {
        states.add(L);
        return states.size() - 1;
    }

    public static synchronized LuaState getExistingState(int index) {
        return states.get(index);
    }

    public static synchronized void removeLuaState(int index) {
        states.set(index, null);
    }
}
