/*
 * Provides a DownloadCallback whose six methods all do nothing, so a caller can extend it and
 * override only the download events it needs.
 */
package com.evledex.download;

import com.liulishuo.okdownload.DownloadTask;

public class DefaultDownloadCallback implements DownloadCallback {
    @Override
    public void onWait(String url) {
    }

    @Override
    public void onStart(DownloadTask task, String url) {
    }

    @Override
    public void onProgress(DownloadTask task, String url, int precent, String downloadSize) {
    }

    @Override
    public void onComplete(DownloadTask task, String url) {
    }

    @Override
    public void onError(DownloadTask task, String url) {
    }

    @Override
    public void onCancel(DownloadTask task, String url) {
    }
}
