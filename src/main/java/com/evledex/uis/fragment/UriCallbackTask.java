/*
 * Runs on the UI thread, posted by ActivityUriTask, to deliver the prepared file URI to a
 * fragment's pending filePathCallback. The URI is wrapped in a one-element array, or null is
 * passed when there is none, and the field is cleared so each callback is answered once. Type 0
 * means WebViewFragment and any other value RecommendGameFragment.
 */
package com.evledex.uis.fragment;

import android.net.Uri;
import android.webkit.ValueCallback;

public final class UriCallbackTask implements Runnable {

    public final int type;

    public final BaseLoadingFragment fragment;
    public final Uri uri;

    public UriCallbackTask(BaseLoadingFragment fragment, Uri uri, int type) {
        this.type = type;
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                WebViewFragment this_ = (WebViewFragment) fragment;

                ValueCallback<Uri[]> callback = this_.filePathCallback;
                // A null callback means the request was already answered or cleared, so nothing is
                // delivered.
                if (callback != null) {
                    // A null array tells the WebView that no file was chosen.
                    callback.onReceiveValue(uri == null ? null : new Uri[]{uri});
                    this_.filePathCallback = null;
                }
                return;
            }
            default: {
                RecommendGameFragment this_ = (RecommendGameFragment) fragment;

                ValueCallback<Uri[]> callback = this_.filePathCallback;
                if (callback != null) {
                    callback.onReceiveValue(uri == null ? null : new Uri[]{uri});
                    this_.filePathCallback = null;
                }
                return;
            }
        }
    }
}
