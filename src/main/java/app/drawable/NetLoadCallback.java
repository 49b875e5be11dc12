/*
 * Finishes the network branch of a load on OkHttp's callback thread. It streams a successful
 * response body into the cache file, decodes that file downsampled, and posts the bitmap to the UI
 * handler. Transport failures report REQUEST_ERROR. Responses that are not successful or have no
 * body report DOWNLOAD_ERROR. Undecodable data reports CREATE_ERROR.
 */
package app.drawable;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.tencent.qqmini.sdk.core.manager.ThreadManager;
import com.tencent.qqmini.sdk.launcher.log.QMLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class NetLoadCallback implements Callback {
    public final LoadListener listener;
    /**
     * This is the MD5 cache key from DrawableLoadTask, so a later load of the same URL finds this
     * file in the cache.
     */
    public final String fileName;
    public final int[] maxSize;


    public NetLoadCallback(LoadListener listener, String fileName, int[] maxSize) {
        this.listener = listener;
        this.fileName = fileName;
        this.maxSize = maxSize;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // Runs on OkHttp's thread, so the listener's onFailed is not on the UI thread.
        DrawableUtils.notifyFailed(listener, DrawableLoadError.REQUEST_ERROR);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        ResponseBody body;
        // isSuccessful means a status code from 200 to 299, and the body must also be present.
        if (response.isSuccessful() && (body = response.body()) != null) {
            // load image from net successful, then save to cache
            File cacheFile = new File(DrawableUtils.getImageCacheDir(), fileName);
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;

            try {
                // Deleting and then recreating the file ensures the copy starts from an empty
                // file, not a leftover one.
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }
                cacheFile.createNewFile();

                fileOutputStream = new FileOutputStream(cacheFile);
                inputStream = body.source().inputStream();
                byte[] buf = new byte[4096];
                int len = 0;
                while ((len = inputStream.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, len);
                }
                fileOutputStream.flush();
            } catch (Exception e) {
                // Copy errors remove the partial file and report DOWNLOAD_ERROR without decoding.
                QMLog.e("MiniDrawable", "loadFromNet: failed.", e);
                cacheFile.delete();
                DrawableUtils.notifyFailed(listener, DrawableLoadError.DOWNLOAD_ERROR);
                return;
            } finally {
                // The finally block runs even after the early return in the catch, so both streams
                // are closed on every path.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Decoding happens only after both streams are closed, so the file on disk is
            // complete.
            Bitmap bitmap = DrawableUtils.decodeSampled(cacheFile.getAbsolutePath(), maxSize);
            if (bitmap != null) {
                if (listener != null) {
                    ThreadManager.getUIHandler().post(new LoadSuccessRunnable(listener, bitmap));
                }
            } else {
                DrawableUtils.notifyFailed(listener, DrawableLoadError.CREATE_ERROR);
            }
        } else {
            // The response is closed here because no body stream is opened in this branch.
            response.close();
            DrawableUtils.notifyFailed(listener, DrawableLoadError.DOWNLOAD_ERROR);
        }
    }
}
