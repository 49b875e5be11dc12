/*
 * Turns the download records delivered to this observer into DownloadTO rows for
 * DownloadManagerActivity. Installed records are skipped. Each other record is copied field by
 * field and has its state refreshed by the activity. It is passed back to DownloadManager if it
 * was downloading, then appended to the activity's downloadList. The adapter is notified once,
 * after the whole batch.
 */
package app.ui.callbacks;

import android.text.TextUtils;

import com.evledex.download.DownloadInfo;
import com.evledex.download.DownloadManager;
import com.evledex.download.DownloadStatus;
import com.evledex.download.DownloadTO;
import com.evledex.uis.activities.DownloadManagerActivity;

import java.util.List;

import app.net.ApiObserver;

public final class DownloadListCallback extends ApiObserver {
    public final DownloadManagerActivity activity;

    public DownloadListCallback(DownloadManagerActivity activity, Object tag) {
        super(tag);
        this.activity = activity;
    }

    @Override
    public void onNext(Object msg) {
        List<DownloadInfo> results = (List<DownloadInfo>) msg;
        // Rows are appended to downloadList without clearing it first.
        for (int i = 0; i < results.size(); i++) {
            DownloadInfo info = results.get(i);
            DownloadStatus downloadStatus = info.getStatus();
            if (DownloadStatus.INSTALLED == downloadStatus) {
                continue;
            }
            DownloadTO downloadTO = new DownloadTO();
            downloadTO.setStatus(downloadStatus);
            downloadTO.setTaskKey(info.getTaskKey());
            downloadTO.setIcon(info.getIcon());
            downloadTO.setName(info.getAppName());
            // The task key must parse as a decimal integer; otherwise Integer.valueOf throws
            // NumberFormatException.
            downloadTO.setGameId(Integer.valueOf(info.getTaskKey()));
            downloadTO.setUrl(info.getUrl());
            downloadTO.setPackageName(info.getPackageName());
            downloadTO.setInfo(info);
            downloadTO.setDownloadedTime(info.getEndTime());
            downloadTO.setTotalLength(info.getFileSize());
            downloadTO.setVersionCode(info.getVersionCode());
            downloadTO.setSourcePlatform(info.getSourcePlatform());
            // A null or empty detail URL is stored as an empty string.
            downloadTO.setAppDetailUrl(
                    TextUtils.isEmpty(info.getAppDetailUrl()) ? ""
                            : info.getAppDetailUrl()
            );
            DownloadManagerActivity.refreshTaskState(downloadTO);
            // Records still marked DOWNLOADING are passed again to DownloadManager.download, with
            // the activity and a false flag.
            if (downloadStatus.equals(DownloadStatus.DOWNLOADING)) {
                DownloadManager.get().download(info, activity, false);
            }
            activity.downloadList.add(downloadTO);
        }
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(Throwable e) {
    }
}
