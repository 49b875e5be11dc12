/*
 * Handles taps on two child views of a download-list row: the status button and the delete icon.
 * For either view it reads the row's DownloadTO from the adapter and casts the adapter's matching
 * listener field to DownloadManagerActivity, so that activity must be the listener that was set.
 * The status button acts on the item's current DownloadStatus: it starts or resumes, pauses,
 * resolves a waiting task, deletes a finished file, or opens the installed app. The delete icon
 * opens one DownloadDeleteDialog that is cached on the activity and rebound to the tapped row each
 * time.
 */
package com.evledex.uis.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorrevik.syg.R;
import com.evledex.SygApp;
import com.evledex.download.DownloadManager;
import com.evledex.download.DownloadStatus;
import com.evledex.download.DownloadTO;
import com.evledex.uis.activities.DownloadManagerActivity;

import app.dialog.DownloadDeleteDialog;
import app.event.CodeMessage;
import app.install.ApkInstaller;
import app.ui.callbacks.DownloadTaskCallback;

import org.greenrobot.eventbus.EventBus;

public final class DownloadItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Source of both the row items and the two listener fields read on every click.
     */
    public final DownloadManagerAdapter downloadAdapter;

    public DownloadItemChildClickListener(DownloadManagerAdapter downloadManagerAdapter) {
        this.downloadAdapter = downloadManagerAdapter;
    }

    @Override
    public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        // Each branch does nothing when its listener on the adapter is null.
        if (id == R.id.btn_download_status) {
            DownloadManagerAdapter.DownloadActionListener actionListener = downloadAdapter.actionListener;
            if (actionListener != null) {
                DownloadTO downloadTO = (DownloadTO) downloadAdapter.getItem(position);
                // The action listener also serves as the activity: it is passed to the manager's
                // download call, and its adapter is refreshed in the WAITING case.
                DownloadManagerActivity activity = (DownloadManagerActivity) actionListener;
                DownloadStatus status = downloadTO.getStatus();
                String taskKey = downloadTO.getTaskKey();
                switch (status) {
                    // DOWNLOAD, UPDATE and PAUSE share one path: the manager starts the task, then
                    // a CodeMessage keyed by the task is posted to EventBus subscribers.
                    case DOWNLOAD:
                    case UPDATE:
                    case PAUSE:
                        DownloadManager.get().download(downloadTO.getInfo(), activity);
                        EventBus.getDefault().post(CodeMessage.of(2, taskKey));
                        break;
                    case DOWNLOADING:
                        DownloadManager.get().pause(taskKey);
                        break;
                    case WAITING:
                        // start right away if a download slot is free, otherwise keep it paused
                        DownloadManager.get().cancelWait(taskKey);
                        // cancelWait runs first, so the task is no longer waiting whichever branch
                        // follows.
                        if (DownloadManager.get().canStartDownloadInMaxCount()) {
                            DownloadManager.get().download(downloadTO.getInfo(), activity);
                        } else {
                            DownloadManager.get().pause(taskKey);
                            // The item's status is set by hand so the row shows PAUSE when it is
                            // redrawn just below.
                            downloadTO.setStatus(DownloadStatus.PAUSE);
                        }
                        // Only the tapped row is redrawn, which picks up the state chosen in
                        // either branch.
                        activity.adapter.notifyItemChanged(position);
                        break;
                    case DOWNLOADED:
                        activity.deleteDownloadFile(downloadTO);
                        break;
                    case INSTALLED:
                        // The app is launched only when a package name is known, the package is
                        // still installed, and the package manager returns a launch intent;
                        // otherwise the tap does nothing.
                        if (downloadTO.getPackageName() != null) {
                            String packageName = downloadTO.getPackageName();
                            Context context = SygApp.instance;
                            if (ApkInstaller.isPackageInstalled(context, packageName)) {
                                Intent launchIntent = context.getPackageManager()
                                        .getLaunchIntentForPackage(packageName);
                                if (launchIntent != null) {
                                    // NEW_TASK is required because the start comes from the
                                    // application context rather than from an activity.
                                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(launchIntent);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        } else if (view.getId() == R.id.img_delete_download) {
            DownloadManagerAdapter.DownloadProgressListener progressListener = downloadAdapter.progressListener;
            if (progressListener != null) {
                DownloadTO downloadTO = (DownloadTO) downloadAdapter.getItem(position);
                DownloadManagerActivity activity = (DownloadManagerActivity) progressListener;
                // The dialog is created once per activity and kept in taskHelper, so later taps
                // reuse the same instance.
                if (activity.taskHelper == null) {
                    activity.taskHelper = new DownloadDeleteDialog(activity);
                }
                DownloadDeleteDialog deleteDialog = activity.taskHelper;
                // The callback is replaced before showing, so the dialog acts on this row's item
                // and position rather than on those of an earlier tap.
                deleteDialog.callback = new DownloadTaskCallback(activity, downloadTO, position);
                deleteDialog.show();
            }
        }
    }
}
