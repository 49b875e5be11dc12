/*
 * Carries the download manager screen, one download entry and its list position into a
 * DownloadDeleteDialog confirm callback. The class body only stores these three values.
 */
package app.ui.callbacks;

import com.evledex.download.DownloadTO;
import com.evledex.uis.activities.DownloadManagerActivity;

import app.dialog.DownloadDeleteDialog;

public final class DownloadTaskCallback implements DownloadDeleteDialog.DeleteConfirmCallback {
    public final DownloadManagerActivity activity;
    public final DownloadTO download;
    /**
     * Index of the entry as given by whoever builds the callback.
     */
    public final int position;

    public DownloadTaskCallback(DownloadManagerActivity downloadManagerActivity, DownloadTO downloadTO, int i) {
        activity = downloadManagerActivity;
        download = downloadTO;
        position = i;
    }
}
