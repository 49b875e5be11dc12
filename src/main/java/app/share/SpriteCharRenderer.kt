/*
 * Cuts single characters out of one sprite image. The region decoder opens on the first renderChar
 * call and is reused after that. Each call decodes only the rectangle that charRect gives for its
 * char.
 */
package app.share

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Rect
import java.io.InputStream

abstract class SpriteCharRenderer {
    protected var decoder: BitmapRegionDecoder? = null
    protected val decodeOptions = BitmapFactory.Options()

    protected abstract fun openSpriteStream(): InputStream
    protected abstract fun charRect(c: Char): Rect?

    fun renderChar(c: Char): Bitmap? {
        if (decoder == null) {
            decoder = BitmapRegionDecoder.newInstance(openSpriteStream(), false)
        }
        // If the decoder could not be created, this returns null, and the next call tries to open
        // it again.
        val d = decoder ?: return null
        // A char with no rectangle throws IllegalArgumentException instead of returning null.
        val rect = charRect(c) ?: throw IllegalArgumentException("wrong char in this sprite")
        return d.decodeRegion(rect, decodeOptions)
    }
}
