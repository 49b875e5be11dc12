/*
 * Writes a bitmap to a file in the given format and quality, creating the file first if it is
 * absent.
 */
package com.evledex.ktl.util

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class FileUtil {
    companion object {
        fun saveBitmapToFile(bitmap: Bitmap, file: File, format: Bitmap.CompressFormat, quality: Int): Boolean {
            try {
                if (!file.exists()) {
                    file.createNewFile()
                }
                val fos: FileOutputStream = file.outputStream()
                bitmap.compress(format, quality, fos)
                fos.flush()
                fos.close()
            } catch (e: IOException) {
                return false;
            }
            // True means no IOException was thrown; the boolean from compress is not consulted.
            return true
        }
    }

}
