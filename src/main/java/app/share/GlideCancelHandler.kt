/*
 * Serves as a coroutine cancellation callback: whatever the cause, it clears the target from its
 * request manager, which stops that Glide load.
 */
package app.share

import com.bumptech.glide.RequestManager

class GlideCancelHandler(
    private val requestManager: RequestManager,
    private val target: BitmapResourceTarget
) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        requestManager.clear(target)
    }
}
