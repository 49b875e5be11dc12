/*
 * Runs the verification requests on one shared cached thread pool.
 */
package com.dorrevik.graphicsver.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The pool that runs the verification requests.
 */
public class ThreadPoolUtils {

    private static final ThreadPoolUtils INSTANCE = new ThreadPoolUtils();

    /**
     * A cached pool starts threads as needed and reuses idle ones, with no fixed limit on how many
     * run at once.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadPoolUtils() {
    }

    public static ThreadPoolUtils getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
