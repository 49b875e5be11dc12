/*
 * Runs on a worker thread, started from WebViewFragment.onActivityResult, to turn a picked content
 * URI into a file URI for a web page's file chooser. It passes the URI to
 * FileUtil.uriToTempleFile, wraps a returned File with Uri.fromFile (or keeps null), then posts a
 * UriCallbackTask to the UI thread, which hands the result to the fragment's pending
 * filePathCallback.
 */
package com.evledex.uis.fragment;

import android.app.Activity;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.evledex.util.FileUtil;

import java.io.File;

public final class ActivityUriTask implements Runnable {
    public final int type;

    public final BaseLoadingFragment fragment;
    public final Activity activity;
    public final Uri uri;

    public ActivityUriTask(BaseLoadingFragment fragment, FragmentActivity activity, Uri uri, int type) {
        this.type = type;
        this.fragment = fragment;
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final void run() {
        Uri u;
        // Type 0 treats the fragment as a WebViewFragment and any other value as a
        // RecommendGameFragment; the matching 0 or 1 is passed on so UriCallbackTask casts the
        // same way.
        switch (type) {
            case 0: {
                WebViewFragment fragment = (WebViewFragment) this.fragment;
                int defaultType = WebViewFragment.DEFAULT_TYPE;
                Activity activity = this.activity;
                File file = FileUtil.uriToTempleFile(activity, uri);
                u = file == null ? null : Uri.fromFile(file);
                // Nothing is posted to a finishing or destroyed activity.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.runOnUiThread(new UriCallbackTask(fragment, u, 0));
                }
                return;
            }
            default: {
                RecommendGameFragment fragment = (RecommendGameFragment) this.fragment;
                int defaultPage = RecommendGameFragment.DEFAULT_PAGE;
                Activity activity = this.activity;
                File file = FileUtil.uriToTempleFile(activity, uri);
                u = file == null ? null : Uri.fromFile(file);
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    activity.runOnUiThread(new UriCallbackTask(fragment, u, 1));
                }
                return;
            }
        }
    }
}
