/*
 * Stand-in for luajava's LuaObject (native luajava 1.1): a Lua value held by LuaJ.
 */
package org.keplerproject.luajava;

import org.luaj.vm2.LuaValue;

public class LuaObject {
    private final LuaValue value;

    LuaObject(LuaValue value) {
        this.value = value;
    }

    public String getString() {
        return value.isstring() ? value.tojstring() : null;
    }
}
