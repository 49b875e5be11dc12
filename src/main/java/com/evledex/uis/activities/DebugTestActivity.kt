/*
 * Renders the numbers 0.0 to 10.0 in steps of 0.1 as sprite images and stacks one ImageView per
 * number in a container. Each number is drawn one character at a time onto a new 200x144 bitmap,
 * using bitmaps from NumStyleSprite. After each character the x position moves right by that
 * character's width.
 */
package com.evledex.uis.activities

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout

import app.boot.ViewIds
import app.share.NumStyleSprite

import com.dorrevik.syg.R
import com.evledex.ktl.ui.KBaseActivity

import java.math.BigDecimal

class DebugTestActivity : KBaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.ac_debug_test
    }

    override fun initView(savedInstanceState: Bundle?) {
        val container: LinearLayout = findViewById(ViewIds.adt_ll_text_sprite)
        // BigDecimal keeps the tenths exact, so the text reads 0.0, 0.1 and so on up to 10.0 with
        // no drift. The loop ends exactly at 10.0, which gives 101 images.
        var index = 0.0.toBigDecimal()
        val end = BigDecimal("10")
        val increment = BigDecimal("0.1")

        val numStyle = NumStyleSprite(this)

        while (index.toDouble() <= end.toDouble()) {
            val txt = index.toString()
            val bitmap = Bitmap.createBitmap(200, 144, Bitmap.Config.RGB_565)
            val canvas = Canvas(bitmap)
            val paint = Paint()
            var x = 0f
            for (c in txt) {
                // Each character bitmap is recycled right after drawing. A null from renderChar
                // throws at this point.
                val bmp = numStyle.renderChar(c)!!
                canvas.drawBitmap(bmp, x, 0f, paint)
                bmp.recycle()
                // Example: 10.0 moves right by two digit widths and one dot width. Any other
                // character adds no width, so the next character is drawn over it.
                val charWidth: Int = when {
                    c.isDigit() -> numStyle.charWidth
                    c == '.' -> numStyle.dotWidth
                    else -> 0
                }
                x += charWidth.toFloat()
            }
            canvas.save()
            val imageView = ImageView(this)
            imageView.setImageBitmap(bitmap)
            container.addView(imageView)
            index = index.add(increment)
        }
    }
}
