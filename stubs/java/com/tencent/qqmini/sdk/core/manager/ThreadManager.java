// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.core.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {
    private static Handler uiHandler;
    private static Handler subThreadHandler;
    private static final ExecutorService NET = Executors.newCachedThreadPool();
    private static final ExecutorService IO = Executors.newCachedThreadPool();
    private static final ExecutorService COMPUTATION = Executors.newCachedThreadPool();

    public static synchronized Handler getUIHandler() {
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }
        return uiHandler;
    }

    public static synchronized Handler getSubThreadHandler() {
        if (subThreadHandler == null) {
            HandlerThread thread = new HandlerThread("mini_sub_thread");
            thread.start();
            subThreadHandler = new Handler(thread.getLooper());
        }
        return subThreadHandler;
    }

    public static void runNetTask(Runnable task) {
        NET.execute(task);
    }

    public static void runIOTask(Runnable task) {
        IO.execute(task);
    }

    public static void executeOnNetworkIOThreadPool(Runnable task) {
        NET.execute(task);
    }

    public static void executeOnComputationThreadPool(Runnable task) {
        COMPUTATION.execute(task);
    }
}
