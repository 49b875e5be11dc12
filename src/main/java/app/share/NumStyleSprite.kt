/*
 * Supplies SpriteCharRenderer with the source rectangle for each digit or '.' in a horizontal
 * strip of fixed-width slots in the assets.
 */
package app.share

import android.content.Context
import android.graphics.Rect
import java.io.InputStream

class NumStyleSprite(val context: Context) : SpriteCharRenderer() {
    val charWidth = 67
    val dotWidth = 36
    private val charHeight = 144
    private val maxWidth = 708

    override fun openSpriteStream(): InputStream {
        return context.assets.open("ic_text_num_style.png")
    }

    /**
     * The slot index is the digit value, 10 for '.', and 0 for any other char. For example, '7'
     * gives left 469 and right 536, while '.' gives 670 to 737, clipped to 708.
     */
    override fun charRect(c: Char): Rect? {
        val r = when {
            c.isDigit() -> {
                c - '0'
            }
            c == '.' -> {
                10
            }
            else -> 0
        }
        val rect = Rect()
        rect.left = r * charWidth
        rect.right = rect.left + charWidth
        rect.top = 0
        rect.bottom = charHeight
        if (rect.right > maxWidth) {
            rect.right = maxWidth
        }
        return rect
    }
}
