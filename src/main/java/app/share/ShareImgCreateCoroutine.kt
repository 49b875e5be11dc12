/*
 * Builds the share poster as a suspending extension of ShareImgCreator. It decodes the background
 * asset and suspends until Glide delivers the transformed icon or null. It then draws onto a new
 * RGB_565 bitmap: the centred icon, the game name, size and version, the discount string via
 * NumStyleSprite, and a QR code of the download URL. Vertical positions start at iconTop and move
 * down by fixed pixel steps. The function returns null only when the background fails to decode; a
 * missing icon or a failed QR encode just leaves that part undrawn.
 */
package app.share

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import b5.AppHelper
import com.dorrevik.syg.R
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun ShareImgCreator.createShareImage(shareImgData: ShareImgCreator.ShareImg): Bitmap? {
    val bgBitmap = run {
        val ctx = context
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.RGB_565
        options.inMutable = true
        val stream = ctx.assets.open("bg_share_img.png")
        // A failed decode leaves the run block with null, which the elvis below turns into a null
        // return for the whole function.
        BitmapFactory.decodeStream(stream, null, options) ?: return@run null
    } ?: return null
    // Suspends until BitmapResourceTarget resumes with the icon, or with null if the load fails.
    // If the coroutine is cancelled first, GlideCancelHandler clears the request.
    val iconBitmap = suspendCancellableCoroutine<Bitmap?> { continuation ->
        val ctx = context
        val rm = com.bumptech.glide.Glide.with(ctx)
        val resTed = BitmapResourceTarget(continuation, iconWidth, iconHeight)
        continuation.invokeOnCancellation(GlideCancelHandler(rm, resTed))
        val options = com.bumptech.glide.request.RequestOptions()
        options.transform(app.image.ImageTransformation(1))
        val builder = rm.asBitmap()
            .load(shareImgData.iconUrl)
            .apply(options)
        builder.into(resTed)
    }
    // Drawing goes onto a fresh bitmap the size of the background, so the background can be
    // recycled as soon as it has been copied in.
    val bmp = Bitmap.createBitmap(bgBitmap.width, bgBitmap.height, Bitmap.Config.RGB_565)
    val canvas = Canvas(bmp)
    canvas.drawBitmap(bgBitmap, 0F, 0F, null)
    bgBitmap.recycle()
    //画图标
    var tempTop = iconTop
    iconBitmap?.let {
        val paint = Paint()
        // Centres the icon horizontally and on tempTop vertically: a 352-pixel icon at iconTop 724
        // has its top edge at 548.
        canvas.drawBitmap(iconBitmap, (canvas.width / 2 - iconWidth / 2).toFloat(), (tempTop - iconHeight / 2).toFloat(), paint)
    }
    //画文字
    tempTop += iconHeight / 2
    val textStyleName = shareImgData.gameName
    val resources = context.resources
    val tp = TextPaint()
    tp.textAlign = Paint.Align.CENTER
    tp.textSize = AppHelper.dpToPxFloat(22)
    tp.color = resources.getColor(R.color.textPrimary)
    // tempTop moves down from the icon's bottom edge (724 + 176 = 900): the name baseline is at
    // 1026, the size at 1152 and the version at 1215.
    tempTop += 126
    ShareImgCreator.drawCenteredText(canvas, tp, textStyleName, tempTop.toFloat())
    tp.textSize = AppHelper.dpToPxFloat(18)
    tp.color = resources.getColor(R.color.textNormal)
    tempTop += 126
    ShareImgCreator.drawCenteredText(canvas, tp, shareImgData.gameSize, tempTop.toFloat())
    tempTop += 126 / 2
    ShareImgCreator.drawCenteredText(canvas, tp, shareImgData.gameVersion, tempTop.toFloat())
    //画数字
    val numStr = shareImgData.gameDiscount
    val numDrawer = NumStyleSprite(context)
    // Discount glyphs are drawn left to right from x 550, with their top edge at iconTop + 744 =
    // 1468.
    val numY = iconTop + 744F
    var numX = 550F
    val numPaint = Paint()
    numStr.forEachIndexed { index, c ->
        val bitmapData = numDrawer.renderChar(c)
        bitmapData?.let {
            canvas.drawBitmap(it, numX, numY, numPaint)
        }
        bitmapData?.recycle()
        // The pen advances 36 for '.' and 67 for a digit. Any other char is drawn from the digit-0
        // slot but does not advance, so the next glyph lands on top of it.
        var gap = 0
        when {
            c == '.' -> {
                gap = numDrawer.dotWidth
            }
            c.isDigit() -> {
                gap = numDrawer.charWidth
            }
        }
        numX += gap
    }
    //画二维码
    var qrBmp: Bitmap? = null
    val qrData = shareImgData.gameDownloadUrlS
    // An empty download URL skips the QR code entirely.
    if (qrData.isNotEmpty()) {
        try {
            val qrWidth = 244
            val qrHeight = 244
            val hints = LinkedHashMap<com.google.zxing.EncodeHintType, Any>()
            hints[com.google.zxing.EncodeHintType.CHARACTER_SET] = com.google.zxing.common.CharacterSetECI.UTF8.name
            // Margin 0 drops the quiet zone, so the whole 244-pixel square holds modules.
            hints[com.google.zxing.EncodeHintType.MARGIN] = 0
            // encode may throw WriterException, which is caught below and only logged, leaving
            // qrBmp null.
            val result = com.google.zxing.qrcode.QRCodeWriter().encode(qrData, com.google.zxing.BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints)
            val pixels = IntArray(qrWidth * qrHeight)
            for (y in 0 until qrHeight) {
                val offset = y * qrWidth
                for (x in 0 until qrWidth) {
                    // 读取矩阵中 (x, y) 处的位
                    val bit = if (result[x, y]) 1 else 0
                    // Set modules become opaque black and the rest opaque white.
                    pixels[offset + x] = if (bit != 0) 0xff000000.toInt() else 0xFFFFFFFF.toInt()
                }
            }
            qrBmp = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.RGB_565)
            qrBmp.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight)
        } catch (e: com.google.zxing.WriterException) {
            e.printStackTrace()
        }
    }
    if (qrBmp != null) {
        // Places the QR code at x 600 with its bottom edge 394 pixels above the canvas bottom,
        // then frees it once drawn.
        canvas.drawBitmap(qrBmp, 600F, (canvas.height - 394 - qrBmp.height).toFloat(), null)
        qrBmp.recycle()
    }
    canvas.save()
    return bmp
}
