/*
 * Holds the context and fixed icon geometry that the createShareImage extension reads, the
 * ShareImg record of texts and URLs it draws, and a shared text helper.
 */
package app.share

import android.content.Context
import android.graphics.Canvas
import android.text.TextPaint

/**
 * 制作分享用的图片。
 */
class ShareImgCreator(val context: Context) {
    data class ShareImg(
        val iconUrl: String,
        val gameName: String,
        val gameSize: String,
        val gameVersion: String,
        val gameDiscount: String,
        val gameDownloadUrlS: String
    )

    val iconWidth = 352
    val iconHeight = 352
    val iconTop = 724

    companion object {
        /**
         * Puts x at the canvas centre and uses y as the baseline. The text is only centred when
         * the paint's textAlign is CENTER, as createShareImage sets it.
         */
        fun drawCenteredText(canvas: Canvas, paint: TextPaint, text: String, y: Float) {
            val x = canvas.width / 2F
            canvas.drawText(text, x, y, paint)
        }
    }
}
