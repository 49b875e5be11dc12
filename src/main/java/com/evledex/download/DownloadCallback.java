/*
 * Declares six notifications for a download listener, each keyed by url; all but onWait also
 * receive the okdownload DownloadTask.
 */
package com.evledex.download;

import com.liulishuo.okdownload.DownloadTask;

public interface DownloadCallback {
    void onWait(String url);

    void onStart(DownloadTask task, String url);

    void onProgress(DownloadTask task, String url, int percent, String downloadSize);

    void onComplete(DownloadTask task, String url);

    void onError(DownloadTask task, String url);

    void onCancel(DownloadTask task, String url);
}
