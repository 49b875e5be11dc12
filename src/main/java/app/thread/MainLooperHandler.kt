package app.thread

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * 主线程 Handler 与小游戏引擎使用的线程池
 */
object MainLooperHandler {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())

    /** 在主线程执行 */
    object MainThreadExecutor : Executor {
        override fun execute(command: Runnable) {
            mainHandler.post(command)
        }
    }

    /** 后台工作线程池，首次使用时创建 */
    @JvmField
    val workerExecutor: Lazy<Executor> = lazy { Executors.newCachedThreadPool() }
}
