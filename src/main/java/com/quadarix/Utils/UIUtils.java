/*
 * Thin wrappers around the main Handler supplied by Application, so runnables posted here run on
 * that handler's thread, optionally after a delay in milliseconds.
 */
package com.quadarix.Utils;

import android.os.Handler;

import com.quadarix.activity.Application;

/**
 * UI相关方法工具类
 * <p/>
 * 获取Handler
 * 运行在主线程
 */
public class UIUtils {
    /**
     * 获取全局Handler对象
     */
    public static Handler getMainHandler() {
        return Application.getMainHandler();
    }

    /**
     * 在主线程执行任务
     */
    public static void runInMainThread(Runnable r) {
        getMainHandler().post(r);
    }

    /**
     * 在主线程执行任务
     */
    public static void runInMainThread(Runnable r, long delay) {
        getMainHandler().postDelayed(r, delay);
    }

    /**
     * 在子线程中执行任务
     */
    public static void runInChildThread(Runnable r) {
        ThreadManager.getSinglePool().execute(r);
    }

    /**
     * Passing null clears every pending callback and message on the shared handler, including
     * those posted by other classes.
     */
    public static void removeCallbacksAndMessages(){
        getMainHandler().removeCallbacksAndMessages(null);
    }

    public static void removeCallbacks(Runnable r) {
        getMainHandler().removeCallbacks(r);
    }

}
