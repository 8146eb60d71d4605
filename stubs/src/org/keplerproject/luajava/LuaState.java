/*
 * Stand-in for luajava's LuaState (Kepler Project luajava 1.1 plus the vendor fork's LdoEncFile), whose native
 * library cannot load in a JVM. It hands every call on to LuaJ (org.luaj:luaj-jse), keeping the Lua stack that the
 * callers push to and pop from. Lua scripts reach Java through LuaJ's own "luajava" library.
 */
package org.keplerproject.luajava;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.jse.JsePlatform;

import java.util.ArrayList;

public class LuaState {
    public static final int LUA_GLOBALSINDEX = -10002;

    private Globals globals = new Globals();
    private final ArrayList<LuaValue> stack = new ArrayList<LuaValue>();

    public synchronized void openLibs() {
        globals = JsePlatform.standardGlobals();
    }

    public synchronized void close() {
        stack.clear();
    }

    /** Runs a script file; 0 on success, else 1 with the message on the stack. */
    public synchronized int LdoFile(String fileName) {
        try {
            globals.loadfile(fileName).call();
            return 0;
        } catch (LuaError e) {
            stack.add(LuaValue.valueOf(String.valueOf(e.getMessage())));
            return 1;
        }
    }

    /** Encrypted scripts: their decoder lived in the native fork and is not replaced, so they fail to load. */
    public synchronized int LdoEncFile(String fileName) {
        stack.add(LuaValue.valueOf("encrypted script not supported: " + fileName));
        return 1;
    }

    public synchronized void getField(int index, String name) {
        stack.add(table(index).get(name));
    }

    public synchronized void setField(int index, String name) {
        LuaValue t = table(index);
        t.set(name, pop());
    }

    public synchronized void pushString(String s) {
        stack.add(s == null ? LuaValue.NIL : LuaValue.valueOf(s));
    }

    public synchronized void call(int nArgs, int nResults) {
        LuaValue[] args = new LuaValue[nArgs];
        for (int i = nArgs - 1; i >= 0; i--) {
            args[i] = pop();
        }
        LuaValue func = pop();
        Varargs ret = func.invoke(LuaValue.varargsOf(args));
        for (int i = 1; i <= nResults; i++) {
            stack.add(ret.arg(i));
        }
    }

    public synchronized boolean isString(int index) {
        return at(index).isstring();
    }

    public synchronized boolean isNil(int index) {
        return at(index).isnil();
    }

    public synchronized String toString(int index) {
        LuaValue v = at(index);
        return v.isstring() ? v.tojstring() : null;
    }

    public synchronized void pop(int n) {
        for (int i = 0; i < n && !stack.isEmpty(); i++) {
            pop();
        }
    }

    public synchronized LuaObject getLuaObject(String globalName) {
        return new LuaObject(globals.get(globalName));
    }

    private LuaValue table(int index) {
        return index == LUA_GLOBALSINDEX ? globals : at(index);
    }

    private LuaValue at(int index) {
        int i = index < 0 ? stack.size() + index : index - 1;
        return i >= 0 && i < stack.size() ? stack.get(i) : LuaValue.NIL;
    }

    private LuaValue pop() {
        return stack.isEmpty() ? LuaValue.NIL : stack.remove(stack.size() - 1);
    }
}
