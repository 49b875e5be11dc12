/*
 * Bridges a Glide bitmap load into a suspended coroutine, sized to the given width and height: a
 * finished load resumes the continuation with the bitmap, and a failed load resumes it with null.
 */
package app.share

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class BitmapResourceTarget(
    private val continuation: CancellableContinuation<Bitmap?>,
    width: Int,
    height: Int
) : CustomTarget<Bitmap>(width, height) {
    /**
     * Left empty, so a clear never resumes the continuation.
     */
    override fun onLoadCleared(placeholder: Drawable?) {

    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        continuation.resume(null)
    }

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        continuation.resume(resource)
    }
}
