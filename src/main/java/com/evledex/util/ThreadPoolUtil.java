package com.evledex.util;

/**
 * 在共用线程池中执行任务
 */
public final class ThreadPoolUtil {

    private ThreadPoolUtil() {
    }

    public static void execute(Runnable runnable) {
        app.util.ThreadPoolUtil.pool.execute(runnable);
    }
}
