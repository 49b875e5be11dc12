/*
 * Renders a URL as a QR code bitmap of the requested size with ZXing. It returns null for an empty
 * URL, a negative dimension or an encoding failure. The bit matrix is copied pixel by pixel into
 * an int array, with set modules black and the rest white, and that array then fills an RGB_565
 * bitmap.
 */
package com.evledex.ktl.util.share

import android.graphics.Bitmap

import com.google.zxing.BarcodeFormat
import com.google.zxing.common.CharacterSetECI
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.WriterException

import java.util.LinkedHashMap

class ZXingCodeCreater:ShareImgCreator.ShareCodeCreator {
    override fun createCodeBitmap(url: String, width: Int, height: Int): Bitmap? {
        if ("" == url || url.isEmpty()) {
            return null
        }
        if (width < 0 || height < 0) {
            return null
        }
        try {
            //配置参数
            val hints: MutableMap<EncodeHintType, Any> = LinkedHashMap()
            hints[EncodeHintType.CHARACTER_SET] = CharacterSetECI.UTF8.name
            // A margin of 0 draws the code with no quiet zone around it.
            hints[EncodeHintType.MARGIN] = 0 //边框宽度
            //建立二维矩阵
            val bitMatrix = QRCodeWriter().encode(
                url,
                BarcodeFormat.QR_CODE,
                width,
                height,
                hints
            )
            val pixels =
                IntArray(width * height) //通过像素数组生成bitmap
            // Pixels are stored row by row: with width 200, module (x=5, y=2) lands at index 2 ×
            // 200 + 5 = 405.
            for (y in 0 until height) {
                for (x in 0 until width) {
                    if (bitMatrix[x, y]) {
                        pixels[y * width + x] = 0xff000000.toInt()
                    } else {
                        pixels[y * width + x] = 0xffffffff.toInt()
                    }
                }
            }
            val bitmap =
                Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
            return bitmap
        } catch (e: WriterException) {
            e.printStackTrace()
        }
        return null
    }
}
