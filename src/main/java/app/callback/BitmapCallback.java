/*
 * Callback contract that receives a single Bitmap through onBitmap.
 */
package app.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {

    void onBitmap(Bitmap bitmap);

}
