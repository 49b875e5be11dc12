/*
 * Carries a decoded bitmap to its listener, so success can be posted to the UI handler and
 * delivered on that thread.
 */
package app.drawable;

import android.graphics.Bitmap;

public final class LoadSuccessRunnable implements Runnable {
    public final LoadListener listener;
    public final Bitmap bitmap;

    public LoadSuccessRunnable(LoadListener listener, Bitmap bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        listener.onLoadSuccess(bitmap);
    }
}
