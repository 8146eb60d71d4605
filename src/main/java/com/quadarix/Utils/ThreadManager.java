package com.quadarix.Utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池：单线程池供 UIUtils.runInChildThread 使用
 */
public class ThreadManager {

    private static ExecutorService singlePool;

    public static synchronized ExecutorService getSinglePool() {
        if (singlePool == null) {
            singlePool = Executors.newSingleThreadExecutor();
        }
        return singlePool;
    }
}
