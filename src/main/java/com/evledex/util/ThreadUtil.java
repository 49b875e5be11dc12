package com.evledex.util;

/**
 * 在后台线程执行任务
 */
public final class ThreadUtil {

    private ThreadUtil() {
    }

    public static void execute(Runnable runnable) {
        ThreadPoolUtil.execute(runnable);
    }
}
