/*
 * Makes sure the fetcher's shared executor can take work, submits a DNS lookup to it as a
 * FutureTask, then raises this thread's priority and hands the stored timeout and delay to the
 * fetcher's dispatch.
 */
package app.login.prefetch;

import android.os.Process;
import app.config.DnsLookupTask;
import app.config.DnsResolver;
import db.Logger2;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class DnsPrefetchTask implements Runnable {
    public final PhoneInfoFetcher manager;
    public final long timeout;
    public final long delay;

    public DnsPrefetchTask(PhoneInfoFetcher manager, long timeout, long delay) {
        this.manager = manager;
        this.timeout = timeout;
        this.delay = delay;
    }

    @Override
    public void run() {
        // A pool that is missing or shut down cannot accept tasks, so a new one replaces it, and a
        // live pool is reused.
        if (manager.executor == null || manager.executor.isShutdown()) {
            // With an unbounded deque the pool stays at 8 core threads and extra tasks queue
            // instead of adding threads.
            manager.executor = new ThreadPoolExecutor(
                    8,
                    Integer.MAX_VALUE,
                    120L,
                    TimeUnit.SECONDS,
                    new LinkedBlockingDeque<>()
            );
        }

        DnsResolver resolver = new DnsResolver();
        FutureTask<?> task;
        try {
            task = new FutureTask<>(new DnsLookupTask(resolver));
        } catch (Exception e) {
            Logger2.logError("PreFetchDnsShanYanTask", "preFetchDns Exception", e);
            task = null;
        }
        manager.executor.execute(task);

        // Highest priority for the current thread before dispatching
        Process.setThreadPriority(-20);

        manager.dispatch(1, timeout, delay);
    }
}
