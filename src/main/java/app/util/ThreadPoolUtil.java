/*
 * Provides one shared pool of three worker threads, built when the class is first loaded.
 */
package app.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPoolUtil {
    public static final ExecutorService pool ;

    static {
        pool = Executors.newFixedThreadPool(3, new ThreadFactory() {
            public final AtomicInteger counter = new AtomicInteger(1);
            @Override
            public Thread newThread(Runnable r) {
                // Threads are named ThreadPoolUtil-1, -2 and so on; the counter lives in this
                // factory, so the numbering is per pool.
                return new Thread(r, "ThreadPoolUtil-" + counter.getAndIncrement());
            }
        });
    }

}
