package app.thread

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The main-thread handler and executors handed to the mini-game engine.
 */
object MainLooperHandler {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /** Runs tasks on the main thread: at once when called there, else posted. */
    object MainThreadExecutor : Executor {
        override fun execute(command: Runnable) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                command.run()
            } else {
                mainHandler.post(command)
            }
        }
    }

    /** Background pool, created on first use. */
    @JvmField
    val workerExecutor: Lazy<Executor> = lazy { Executors.newCachedThreadPool() }
}
