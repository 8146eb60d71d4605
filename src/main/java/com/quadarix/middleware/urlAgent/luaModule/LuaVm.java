package com.quadarix.middleware.urlAgent.luaModule;

import com.belravex.videoParser.LuaParseTask;

import org.keplerproject.luajava.LuaException;

import java.io.File;

/**
 * One Lua VM of the engine: the script bundle (conf.json and its modules) loaded into a LuaState, the same way
 * the video parser's tasks load it.
 */
class LuaVm {
    boolean running = false;
    boolean ready = false;
    boolean encrypted = false;
    boolean needUpdate = false;

    private final LuaParseTask task;
    private String path = "";

    LuaVm(int index) {
        task = new LuaParseTask(index);
    }

    void setPath(String path) {
        this.path = path;
    }

    boolean init() {
        needUpdate = false;
        ready = task.Init(path);
        return ready;
    }

    boolean checkConf(String path) {
        return new File(path, "conf.json").exists();
    }

    String callFunction(String func, String[] args) throws LuaException {
        try {
            return task.callFunction(func, args);
        } catch (Exception e) {
            throw new LuaException(String.valueOf(e.getMessage()));
        }
    }

    void closeVm() {
        task.CloseVm();
        ready = false;
    }
}
