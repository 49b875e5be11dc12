/*
 * Cuts single-character bitmaps out of a sprite sheet and keeps the region decoder between calls.
 */
package com.evledex.ktl.util.share

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder

abstract class TextSprite : Sprite {
    private val option = BitmapFactory.Options()
    private var decoder: BitmapRegionDecoder? = null

    fun decodeChar(c: Char): Bitmap? {
        // The decoder is created from bitmapInput on the first call only, and later calls reuse
        // it.
        if (decoder == null) {
            decoder = BitmapRegionDecoder.newInstance(bitmapInput(), false)
        }
        decoder ?: return null
        // A character without a region throws an exception instead of returning null.
        val rect = positionChar(c) ?: throw IllegalArgumentException("wrong char in this sprite")
        return decoder?.decodeRegion(rect, option)
    }
}
