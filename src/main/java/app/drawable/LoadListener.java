/*
 * Receives the outcome of one image load, either a decoded bitmap or an error.
 */
package app.drawable;

import android.graphics.Bitmap;

public interface LoadListener {

    void onLoadSuccess(Bitmap bitmap);

    void onFailed(DrawableLoadError error);
}
