package executor;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The one thread that runs and reschedules the web-audio tasks.
 */
public final class AudioExecutor {
    public static final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

    private AudioExecutor() {
    }
}
