package app.login.prefetch;

import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runs the steps of the phone-number prefetch on its pool.
 */
public final class PhoneInfoFetcher {

    public ThreadPoolExecutor executor;

    /** Step 1 starts the phone-info request, to be answered within the timeout. */
    public void dispatch(int step, long timeout, long delay) {
        if (step == 1 && executor != null && !executor.isShutdown()) {
            long startTime = System.currentTimeMillis();
            executor.execute(new PhoneInfoStarter(startTime, startTime + timeout));
        }
    }
}
