/*
 * Builds a share poster bitmap on the IO dispatcher. It decodes a background asset, loads a
 * rounded icon through Glide, then draws the icon, three centered text lines, sprite-based
 * discount glyphs and a code image onto an RGB_565 copy. Every position is a fixed pixel offset
 * from ICON_TOP_OFFSET or from the canvas bottom, so the layout depends on the background asset's
 * size. The background must be painted first, because each later draw paints over it.
 */
package com.evledex.ktl.util.share

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextPaint

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evledex.R
import com.evledex.ktl.px
import com.evledex.util.glide.RoundTransform

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class ShareImgCreator(val context: Context) {

    data class ShareImg(
        val iconUrl: String,
        val gameName: String,
        val gameSize: String,
        val gameVersion: String,
        val gameDiscount: String,
        val gameDownloadUrlS: String
    )

    val ICON_WIDTH = 352
    val ICON_HEIGHT = 352
    val ICON_TOP_OFFSET = 724

    /**
     * Returns null only when the background fails to decode; if the icon fails to load, the poster
     * is still made without it.
     */
    suspend fun create(img: ShareImg): Bitmap? = withContext(Dispatchers.IO) {
        val bgBp = createBgBitmap(context) ?: return@withContext null
        // Suspends until one of the Glide target's callbacks resumes the continuation.
        val iconBp: Bitmap? = loadIconImg(context, img.iconUrl)
        // 由于需要对画布进行处理，将bitmap转化为canvas
        val shareBpWithoutCode =
            Bitmap.createBitmap(bgBp.width, bgBp.height, Bitmap.Config.RGB_565)
        val canvas = Canvas(shareBpWithoutCode)
        // 画上背景图
        canvas.drawBitmap(bgBp, 0f, 0f, null)
        // The background is recycled as soon as its pixels are copied, and it isn't used after
        // this point.
        bgBp.recycle()
        // 画出icon
        drawGameIcon(iconBp, canvas)
        drawGameInfo(canvas, img.gameName, img.gameSize, img.gameVersion)
        drawDiscount(canvas, img.gameDiscount)
        drawCode(canvas, img.gameDownloadUrlS)

        canvas.save()
        return@withContext shareBpWithoutCode
    }

    /**
     * The code is drawn at x = 600 and y = height - 394 - 244, so its bottom edge sits 394 px
     * above the canvas bottom.
     */
    fun drawCode(canvas: Canvas, url: String) {
        val shareCodeCreator = ZXingCodeCreater()
        val codeSize = 244
        val bottomOffset = 394
        // If the creator returns null, the poster has no code and nothing else changes.
        val codeBp = shareCodeCreator.createCodeBitmap(url, codeSize, codeSize) ?: return
        canvas.drawBitmap(codeBp, 600f, (canvas.height - bottomOffset - codeSize).toFloat(), null)
        codeBp.recycle()
    }

    /**
     * Glyphs are placed left to right from x = 550 at y = 724 + 744 = 1468. The x position
     * advances by charWidth even when decodeChar yields no bitmap, which leaves a gap for that
     * character.
     */
    fun drawDiscount(canvas: Canvas, txt: String) {
        val sprite = DisccountNumTextSprite(context)
        val y = ICON_TOP_OFFSET + 744f
        var x = 550f
        val paint = Paint()
        txt.forEach { c ->
            sprite.decodeChar(c)?.let { numBmp ->
                canvas.drawBitmap(numBmp, x, y, paint)
                // Each glyph bitmap is recycled right after it is drawn, because decodeChar makes
                // a new one for every character.
                numBmp.recycle()
            }
            x += sprite.charWidth(c)
        }
    }

    fun drawGameInfo(canvas: Canvas, name: String, size: String, version: String) {
        val resource = context.resources
        val textPaint = TextPaint().apply {
            textAlign = Paint.Align.CENTER
            textSize = 22.px().toFloat()
            color = resource.getColor(R.color.textPrimary)
        }

        // Baselines run from 724 + 176 + 126 = 1026 for the name, to 1152 for the size, to 1215
        // for the version.
        var lineY = ICON_TOP_OFFSET + ICON_HEIGHT / 2 + 126
        drawTextLine(canvas, textPaint, name, lineY.toFloat())

        // 现在画size
        textPaint.textSize = 18.px().toFloat()
        textPaint.color = resource.getColor(R.color.textNormal)
        lineY += 126
        drawTextLine(canvas, textPaint, size, lineY.toFloat())

        lineY += 63
        drawTextLine(canvas, textPaint, version, lineY.toFloat())

    }

    /**
     * The text is centered horizontally only because callers set textAlign to CENTER, and y is the
     * text baseline.
     */
    fun drawTextLine(canvas: Canvas, textPaint: TextPaint, txt: String, y: Float) {
        canvas.drawText(
            txt,
            canvas.width / 2f,
            y,
            textPaint
        )
    }

    /**
     * 画游戏icon
     */
    fun drawGameIcon(iconBp: Bitmap?, canvas: Canvas) {
        if (iconBp == null) return
        // The icon is centered on (width / 2, 724), so its top-left corner is (width / 2 - 176,
        // 548).
        val l = ICON_WIDTH / 2
        val t = ICON_HEIGHT / 2
        val locCenterX = canvas.width / 2
        val locCenterY = ICON_TOP_OFFSET
        val paint = Paint()
        canvas.drawBitmap(iconBp, (locCenterX - l).toFloat(), (locCenterY - t).toFloat(), paint)
    }

    /**
     * The bitmap is decoded as mutable RGB_565. A decode failure returns null, and
     * AssetManager.open throws if the asset is missing.
     */
    fun createBgBitmap(context: Context): Bitmap? {
        val option = BitmapFactory.Options().apply {
            inPreferredConfig = Bitmap.Config.RGB_565
            inMutable = true
        }
        val stream = context.assets.open("bg_share_img.png")
        val bitmap = BitmapFactory.decodeStream(stream, null, option)
        return bitmap
    }

    suspend fun loadIconImg(context: Context, url: String): Bitmap? =
        suspendCancellableCoroutine { continuation ->
            val glide = Glide.with(context)
            // The target size asks Glide for a 352×352 bitmap.
            val target = object : CustomTarget<Bitmap>(ICON_WIDTH, ICON_HEIGHT) {
                override fun onLoadCleared(placeholder: Drawable?) {
                }

                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    continuation.resume(resource)
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    // A failure resumes with null, so create goes on without an icon.
                    continuation.resume(null)
                }
            }
            // If the coroutine is cancelled, the pending Glide request is cleared.
            continuation.invokeOnCancellation {
                glide.clear(target)
            }
            glide.asBitmap()
                .load(url)
                .apply(
                    RequestOptions().transform(
                        RoundTransform.allRound()
                    )
                )
                .into(target)
        }

    /**
     * Implementations may return null, and drawCode then skips the code.
     */
    interface ShareCodeCreator {
        fun createCodeBitmap(url: String, width: Int, height: Int): Bitmap?
    }
}
