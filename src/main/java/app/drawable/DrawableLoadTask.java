/*
 * Loads a bitmap for a URL or a local path, trying three sources in order. First it tries a cached
 * copy named by the MD5 of the string. Next it tries an HTTP(S) download, and last it copies a
 * local file into the cache and decodes that copy. Every decode is downsampled to maxSize. Success
 * is posted to the UI handler, while failures reach the listener through
 * DrawableUtils.notifyFailed on the calling thread.
 */
package app.drawable;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.qqmini.minigame.external.image.MiniDrawable;
import com.tencent.qqmini.minigame.external.net.MiniOkHttpClientFactory;
import com.tencent.qqmini.sdk.core.manager.ThreadManager;
import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.qqmini.sdk.launcher.utils.MD5Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;

public final class DrawableLoadTask implements Runnable {

    public final String url;
    public final int[] maxSize;
    public final LoadListener listener;

    /**
     * The drawable itself becomes the listener, so it receives the result. The maxSize array is
     * kept as passed, with width first and height second.
     */
    public DrawableLoadTask(MiniDrawable drawable, String url, int[] maxSize) {
        this.url = url;
        this.maxSize = maxSize;
        this.listener = drawable;
    }

    @Override
    public void run() {
        // A null or empty string fails at once with PARAMS_ERROR and touches neither the cache nor
        // the network.
        if (TextUtils.isEmpty(url)) {
            DrawableUtils.notifyFailed(listener, DrawableLoadError.PARAMS_ERROR);
        } else {
            // The same string always maps to the same cache file, so network and local sources
            // share one cache entry per URL or path.
            String cacheImgName = MD5Utils.toMD5(url);

            // load from cache
            File cacheFile = new File(DrawableUtils.getImageCacheDir(), cacheImgName);
            boolean loadSuccess = false;
            // A cached file that fails to decode does not count as a hit. The load falls through
            // to the network or local path branch.
            if (cacheFile.exists()) {
                Bitmap bitmap = DrawableUtils.decodeSampled(cacheFile.getAbsolutePath(), maxSize);
                if (bitmap != null) {
                    if (listener != null) {
                        ThreadManager.getUIHandler().post(new LoadSuccessRunnable(listener, bitmap));
                    }
                    loadSuccess = true;
                }
            }
            if (loadSuccess) {
                QMLog.i("MiniDrawable", "load from cache!");
                return;
            }

            // load from net
            if (url.startsWith("https://") || url.startsWith("http://")) {
                Request.Builder builder = new Request.Builder();
                builder.url(url);
                Request request = builder.build();
                Call call = MiniOkHttpClientFactory.getDownloadClient().newCall(request);
                // Returns right away. NetLoadCallback later writes the cache file and reports the
                // result from OkHttp's thread.
                call.enqueue(new NetLoadCallback(listener, cacheImgName, maxSize));
                return;
            }

            // load from file path
            File file = new File(url);
            if (file.exists()) {
                boolean success = false;
                File dst = new File(DrawableUtils.getImageCacheDir(), cacheImgName);
                OutputStream outputStream = null;
                InputStream inputStream = null;

                try {
                    // Clears any stale cache copy before the local file is copied over it.
                    if (dst.exists()) {
                        dst.delete();
                    }
                    outputStream = new FileOutputStream(dst);
                    inputStream = new BufferedInputStream(new FileInputStream(file));
                    byte[] buffer = new byte[1024];
                    int count = 0;
                    while ((count = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, count);
                        outputStream.flush();
                    }
                    // Set only when the whole copy loop finishes. An IOException or
                    // OutOfMemoryError leaves it false, which leads to LOCAL_PATH_ERROR below.
                    success = true;
                } catch (IOException e) {
                } catch (OutOfMemoryError e) {
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                }

                if (success) {
                    Bitmap bitmap = DrawableUtils.decodeSampled(dst.getAbsolutePath(), maxSize);
                    if (bitmap != null) {
                        if (listener != null) {
                            ThreadManager.getUIHandler().post(new LoadSuccessRunnable(listener, bitmap));
                        }
                    } else {
                        // The copy worked but BitmapFactory could not decode it, so the failure is
                        // reported as CREATE_ERROR.
                        DrawableUtils.notifyFailed(listener, DrawableLoadError.CREATE_ERROR);
                    }
                } else {
                    DrawableUtils.notifyFailed(listener, DrawableLoadError.LOCAL_PATH_ERROR);
                }
            } else {
                // The string is neither cached nor an HTTP(S) URL, and no file exists at that
                // path.
                DrawableUtils.notifyFailed(listener, DrawableLoadError.LOCAL_PATH_ERROR);
            }
        }
    }
}
