/*
 * Stand-in for luajava's LuaException (native luajava 1.1).
 */
package org.keplerproject.luajava;

public class LuaException extends Exception {
    public LuaException(String message) {
        super(message);
    }
}
