/*
 * Keeps shared executors. backgroundExecutor is only declared here, while MainThreadExecutor runs
 * work on the main thread.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ExecutorHolder {

    public static ExecutorService backgroundExecutor;
    public static MainThreadExecutor mainExecutor;

    public static final class MainThreadExecutor implements Executor {
        public final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Posting queues the task, so it runs later on the main thread even when execute is
            // called from that thread.
            handler.post(command);
        }
    }
}
