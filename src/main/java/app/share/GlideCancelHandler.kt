package app.share

import com.bumptech.glide.o_2

/**
 * Cancellation handler that ignores the cause and passes only the target to requestManager.d.
 */
class GlideCancelHandler(
    private val requestManager: o_2,
    private val target: BitmapResourceTarget
) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        requestManager.d(target)
    }
}
