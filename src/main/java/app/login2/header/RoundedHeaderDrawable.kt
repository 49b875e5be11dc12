package app.login2.header

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable

/**
 * Header picture of the login dialog, scaled to fill the bounds, with rounded corners taken from
 * radii (8 values: x/y for top-left, top-right, bottom-right, bottom-left).
 */
class RoundedHeaderDrawable : Drawable() {
    var width: Int = 0
    var height: Int = 0
    var cornerRadius: Float = 0f
    val radii = FloatArray(8)
    var bitmap: Bitmap? = null
        set(value) {
            field = value
            invalidateSelf()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()
    private val rect = RectF()
    private val matrix = Matrix()

    override fun draw(canvas: Canvas) {
        val bmp = bitmap ?: return
        rect.set(bounds)
        val shader = BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        matrix.setScale(rect.width() / bmp.width, rect.height() / bmp.height)
        matrix.postTranslate(rect.left, rect.top)
        shader.setLocalMatrix(matrix)
        paint.shader = shader
        path.reset()
        path.addRoundRect(rect, radii, Path.Direction.CW)
        canvas.drawPath(path, paint)
    }

    override fun getIntrinsicWidth(): Int = width

    override fun getIntrinsicHeight(): Int = height

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
