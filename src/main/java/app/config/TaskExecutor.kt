package app.config

import java.util.concurrent.ScheduledExecutorService

/**
 * The shared scheduler of the one-key login's delayed tasks. Callers create it when it is null
 * or shut down.
 */
object TaskExecutor {
    @JvmField
    var executor: ScheduledExecutorService? = null
}
