/*
 * Creates threads named ThreadUtil-1, ThreadUtil-2 and onward, counting per factory instance; the
 * atomic counter gives concurrent calls distinct numbers.
 */
package app.util;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadUtilFactory implements ThreadFactory {
    public final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "ThreadUtil-" + threadCounter.getAndIncrement());
    }
}
