/*
 * Describes a glyph sheet, which is an image stream plus each character's region and advance
 * width.
 */
package com.evledex.ktl.util.share

import android.graphics.Rect

import java.io.IOException
import java.io.InputStream

interface Sprite {
    fun charWidth(c: Char): Int
    fun positionChar(c: Char): Rect?

    @Throws(IOException::class)
    fun bitmapInput(): InputStream
}
