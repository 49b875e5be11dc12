/*
 * Maps digits and the decimal point to side-by-side slices of one glyph strip loaded from an image
 * asset, giving each slice's source rectangle and advance width. Any other character gets slice
 * 0's rectangle but zero width.
 */
package com.evledex.ktl.util.share

import android.content.Context
import android.graphics.Rect

import java.io.InputStream

class DisccountNumTextSprite(val context: Context) :TextSprite(){

    private val TEXT_WIDTH=67
    private val POINT_WIDTH=36
    private val TEXT_PIC_HEIGHT=144
    private val TEXT_PIC_WIDTH=708

    override fun bitmapInput(): InputStream {
        return context.assets.open("ic_text_num_style.png")
    }

    override fun positionChar(char: Char): Rect {
        val seq=when{
            char.isDigit()-> char - '0'
            char =='.'->10
            else->0
        }

        val charWidth=TEXT_WIDTH;
        val charHeight=TEXT_PIC_HEIGHT;

        val rect = Rect()

        // For example, '3' spans 201 to 268. '.' is slice 10, so it would end at 737 and is
        // clamped to 708 below.
        rect.left = seq * charWidth
        rect.right = rect.left + charWidth
        rect.top=0
        rect.bottom=charHeight

        if (rect.right> TEXT_PIC_WIDTH){
            rect.right= TEXT_PIC_WIDTH
        }
        return rect;
    }

    override fun charWidth(char: Char): Int {
        return when{
            char =='.'->POINT_WIDTH
            char.isDigit()-> TEXT_WIDTH
            else->0
        }
    }
}
