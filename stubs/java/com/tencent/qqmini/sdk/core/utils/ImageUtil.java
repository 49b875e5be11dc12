// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtil {
    /** Decodes a local image file; null when it can't be read. */
    public static Bitmap getLocalBitmap(String path) {
        try {
            return BitmapFactory.decodeFile(path);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }
}
