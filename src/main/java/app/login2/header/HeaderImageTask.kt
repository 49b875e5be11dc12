package app.login2.header

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.io.File

/**
 * Decodes the header picture file at the drawable's size off the UI thread, then shows it.
 * A file that cannot be decoded leaves the current picture.
 */
class HeaderImageTask(
    private val file: File,
    private val width: Int,
    private val height: Int,
    private val drawable: RoundedHeaderDrawable
) : Runnable {

    override fun run() {
        val decoded: Bitmap? = try {
            BitmapFactory.decodeFile(file.absolutePath)
        } catch (e: Throwable) {
            null
        }
        if (decoded == null) {
            return
        }
        val scaled = if (width > 0 && height > 0) {
            Bitmap.createScaledBitmap(decoded, width, height, true)
        } else {
            decoded
        }
        Handler(Looper.getMainLooper()).post { drawable.bitmap = scaled }
    }
}
