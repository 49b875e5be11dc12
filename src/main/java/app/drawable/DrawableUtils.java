/*
 * Helpers shared by both load paths: decoding an image file downsampled to a maximum size, finding
 * or creating the image cache directory, and reporting failures to a listener that may be null.
 */
package app.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.qqmini.sdk.utils.MiniSDKConst;

import java.io.File;

public final class DrawableUtils {

    /**
     * Reads maxSize[0] as the width and maxSize[1] as the height. A shorter array throws inside
     * the try, so the method returns null. A zero or negative limit leaves that dimension
     * unconstrained.
     */
    public static Bitmap decodeSampled(String path, int[] maxSize) {
        try {
            int reqWidth = maxSize[0];
            int reqHeight = maxSize[1];
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;
            // The first pass reads only the image's width and height, without allocating pixels.
            BitmapFactory.decodeFile(path, opt);
            final int height = opt.outHeight;
            final int width = opt.outWidth;
            int inSampleSize = 1;
            if ((reqHeight > 0 && height > reqHeight) || (reqWidth > 0 && width > reqWidth)) {
                final int halfHeight = height / 2;
                final int halfWidth = width / 2;
                // The sample size doubles while half the image, divided by it, still covers both
                // limits. For a 4000x3000 image with a 1000x1000 limit, the halves are 2000x1500.
                // At size 1 both halves cover the limit, so it doubles to 2. At size 2 the height
                // gives 750, which is below 1000, so the loop stops. The image is then decoded at
                // 2000x1500.
                while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                    inSampleSize *= 2;
                }
            }
            opt.inSampleSize = inSampleSize;
            opt.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, opt);
        } catch (Exception e) {
            QMLog.e("MiniDrawable", "createFromFile: failed.", e);
        }
        return null;
    }

    public static String getImageCacheDir() {
        File cacheDir = new File(MiniSDKConst.getMiniCacheFilePath(), "minigameimagecache");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir.getAbsolutePath();
    }

    public static void notifyFailed(LoadListener l, DrawableLoadError e) {
        // A null listener makes the failure a no-op. Otherwise onFailed runs on the calling
        // thread, not on the UI thread.
        if (l == null) {
            return;
        }

        l.onFailed(e);
    }



}
