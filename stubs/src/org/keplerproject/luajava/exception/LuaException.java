/*
 * Stand-in for the vendor luajava fork's LuaException (the fork moved it into this package).
 */
package org.keplerproject.luajava.exception;

public class LuaException extends Exception {
    public LuaException(String message) {
        super(message);
    }
}
