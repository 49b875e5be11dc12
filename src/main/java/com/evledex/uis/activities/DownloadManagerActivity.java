/*
 * Shows the download list and keeps each row in step with download callbacks, install events and
 * event-bus messages. On setup the activity registers with EventBus and with the installer's
 * listener list, binds an adapter over downloadList, and fills the list on an IO thread through a
 * loader and callback. Each download callback finds its row by task key with indexOfTask, updates
 * that DownloadTO and redraws the row; progress writes straight into the adapter's cached view
 * holder. refreshTaskState rebuilds a row's progress from the file on disk and the okdownload
 * breakpoint store. onDestroy unregisters from EventBus, the installer listeners and the download
 * manager, and clears the adapter's listeners and holder cache.
 */
package com.evledex.uis.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dorrevik.syg.R;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointStore;
import com.evledex.download.DownloadCallback;
import com.evledex.download.DownloadInfo;
import com.evledex.download.DownloadManager;
import com.evledex.download.DownloadStatus;
import com.evledex.download.DownloadTO;
import com.evledex.download.UrlParseUtil;
import com.evledex.uis.adapters.DownloadManagerAdapter;
import com.evledex.uis.widget.DownloadStatusButton;

import app.dialog.DownloadDeleteDialog;
import app.event.CodeMessage;
import popup.DownloadPopupHelper;
import app.install.ApkInstaller;
import app.install.InstallListener;
import app.ui.callbacks.DownloadListCallback;
import app.ui.callbacks.DownloadListLoader;
import app.util.DownloadTaskStore;
import com.evledex.util.FileUtil;
import app.util.Navigator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;

/**
 * Description:下载列表界面
 */

public class DownloadManagerActivity extends BaseActivity implements
                                                          DownloadManagerAdapter.DownloadActionListener,
                                                          DownloadCallback,
                                                          InstallListener,
                                                          DownloadManagerAdapter.DownloadProgressListener,
                                                          BaseQuickAdapter.OnItemClickListener {
    public RecyclerView recyclerView;

    public DownloadDeleteDialog taskHelper;

    public DownloadManagerAdapter adapter;

    /**
     * Rows given to the adapter in initView; the callbacks index into it by position, and each
     * change here is followed by the matching adapter notify call.
     */
    public ArrayList<DownloadTO> downloadList;

    /**
     * Created on first use in deleteDownloadFile; onDestroy clears its callback and activity
     * references.
     */
    public DownloadPopupHelper dialogHelper;

    /**
     * Rebuilds a row's status and progress from disk. Rows from source platform 1 use their stored
     * URL; any other platform's URL goes through UrlParseUtil first. A task built from that URL,
     * the manager's download directory and the file name derived from the row's name is used only
     * to ask okdownload whether the download has completed.
     */
    public static void refreshTaskState(DownloadTO downloadTO) {

        String url;
        if (downloadTO.getSourcePlatform() == 1) {
            //直接使用数据的url
            url = downloadTO.getUrl();
        } else {
            url = UrlParseUtil.parse(downloadTO.getUrl());
        }
        String dir = DownloadManager.get().getDownloadDir();
        String filename = DownloadManager.get().getDownloadName(downloadTO.getName());
        boolean isCompleted = StatusUtil.isCompleted(
                new DownloadTask.Builder(url, dir, filename).build());//文件是否已存在
        File apkFile = new File(dir, filename);
        // The download branch runs when the task is not complete and the row is not marked
        // DOWNLOADED, or whenever the file is missing; a complete task or DOWNLOADED row whose
        // file exists falls to the finished branch.
        if ((!isCompleted && downloadTO.getStatus() !=
                DownloadStatus.DOWNLOADED) ||
                !apkFile.exists()) {
            //下载进度刷新
            DownloadTask task = new DownloadTask.Builder(url, dir, filename).build();
            BreakpointStore store = OkDownload.with().breakpointStore();
            // findOrCreateId gives the task an id if the store has none; get can still return null
            // when no breakpoint was saved, which leaves copy null.
            BreakpointInfo info = store.get(store.findOrCreateId(task));
            BreakpointInfo copy = null;
            if (info != null) {
                copy = info.copy();
            }

            // Progress changes only when a breakpoint record exists and the file exists; otherwise
            // the row keeps the values it was loaded with.
            if (copy != null && apkFile.exists()) {

                long total = copy.getTotalLength();
                long curr = copy.getTotalOffset();
                // Example: an offset of 2,500,000 bytes of 10,000,000 gives 0.25 * 100 = 25. With
                // a total of 0 the float division gives NaN (cast to 0) or infinity (cast to
                // Integer.MAX_VALUE).
                int progress = (int) ((float) curr / (float) total * 100);

                downloadTO.setProgress(progress);
                downloadTO.setCurrLength(curr);
                // A total already on the row is kept; the breakpoint total fills it only while it
                // is unknown (0).
                if (downloadTO.getTotalLength() == 0) {
                    downloadTO.setTotalLength(total);
                }
            }
        } else {
            //下载完成
            downloadTO.setStatus(DownloadStatus.DOWNLOADED);
            downloadTO.setProgress(100);
            // For a finished download the file's length on disk is used as both the current length
            // and, if still unknown, the total.
            long currTotal = apkFile.length();
            downloadTO.setCurrLength(currTotal);
            if (downloadTO.getTotalLength() == 0) {
                downloadTO.setTotalLength(currTotal);
            }
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ac_download_manager;
    }

    @Override
    public final void initView(@Nullable Bundle savedInstanceState) {
        setTitle2(getResources().getString(R.string.title_download_manager));
        //注册event
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The installer's listener list is static and created here on first use; this activity is
        // added to it and removed again in onDestroy.
        if (ApkInstaller.installListeners == null) {
            ApkInstaller.installListeners = new ArrayList<>();
        }
        ApkInstaller.installListeners.add(this);
        recyclerView = findViewById(R.id.recycler_view);
        downloadList = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DownloadManagerAdapter(this, downloadList);
        adapter.actionListener = this;
        adapter.progressListener = this;
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.layout_empty, null));
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        Observable.just(1)
                  .subscribeOn(Schedulers.io())
                  .map(new DownloadListLoader())
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(new DownloadListCallback(this, this));
    }

    /**
     * Linear scan that returns the first row whose non-empty task key equals taskKey. Rows with
     * empty keys are skipped. A null or empty list, or no match, returns -1; a null taskKey never
     * matches because equals(null) is false.
     */
    public final int indexOfTask(String taskKey) {
        if (downloadList == null || downloadList.size() == 0) {
            return -1;
        }
        for (int i = 0; i < downloadList.size(); i++) {
            String key = downloadList.get(i).getTaskKey();
            if (!TextUtils.isEmpty(key) && key.equals(taskKey)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds the install popup helper on first use, then passes the file at the manager's full
     * download path and the row's package name to ApkInstaller.installApk. onNewIntent calls this
     * for a row that is already DOWNLOADED. Any exception from the install call is printed and
     * swallowed.
     */
    public final void deleteDownloadFile(DownloadTO downloadTO) {
        //弹出安装界面
        if (dialogHelper == null) {
            DownloadPopupHelper.InstallDialogBuilder builder =
                    new DownloadPopupHelper.InstallDialogBuilder();
            builder.activity = this;
            dialogHelper = builder.build();
        }
        try {
            ApkInstaller.installApk(new File(DownloadManager.get().getDownloadAllName(downloadTO.getName())),
                    downloadTO.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //用户取消任务
    @Override
    public final void onCancel(DownloadTask task, String taskKey) {
        int position = indexOfTask(taskKey);
        if (position == -1) {
            return;
        }
        DownloadTO downloadTO = downloadList.get(position);
        downloadTO.setStatus(DownloadStatus.PAUSE);
        adapter.notifyItemChanged(position);
    }

    @Override
    public final void onComplete(DownloadTask task, String taskKey) {
        int position = indexOfTask(taskKey);
        if (position == -1) {
            return;
        }
        DownloadTO downloadTO = downloadList.get(position);
        downloadTO.setStatus(DownloadStatus.DOWNLOADED);
        downloadTO.setDownloadedTime(System.currentTimeMillis());
        adapter.notifyItemChanged(position);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (dialogHelper != null) {
            dialogHelper.callback = null;
            dialogHelper.activity = null;
        }
        //清理下载回调
        DownloadManager.get().removeCallback(this);
        if (adapter != null) {
            adapter.holdersByGameId.clear();
            adapter.actionListener = null;
            adapter.progressListener = null;
        }
        if (ApkInstaller.installListeners != null) {
            ApkInstaller.installListeners.remove(this);
        }
    }

    @Override
    public final void onError(DownloadTask task, String taskKey) {
        int position = indexOfTask(taskKey);
        if (position == -1) {
            return;
        }
        DownloadTO downloadTO = downloadList.get(position);
        downloadTO.setStatus(DownloadStatus.PAUSE);
        adapter.notifyItemChanged(position);
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DownloadTO downloadTO = downloadList.get(position);
        if (downloadTO != null && !"11528".equals(downloadTO.getTaskKey())) {
            if (downloadTO.getSourcePlatform() == 1 &&
                    !TextUtils.isEmpty(downloadTO.getAppDetailUrl())) {
                Navigator.openAppDetail(this, downloadTO.getAppDetailUrl(),
                        TextUtils.isEmpty(downloadTO.getName()) ? "" : downloadTO.getName());
            } else {
                Navigator.openGameDetail(this, downloadTO.getGameId());
            }
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String taskId = intent.getStringExtra("task_key");
        int index = indexOfTask(taskId);
        if (index != -1) {
            if (downloadList.size() > index) {
                DownloadTO downloadTO = downloadList.get(index);
                if (downloadTO.getStatus() == DownloadStatus.DOWNLOADED) {
                    deleteDownloadFile(downloadTO);
                }
            }
            return;
        }
        // The adapter is set in initView; without it no row can be appended.
        if (adapter == null) {
            return;
        }
        DownloadInfo task = DownloadTaskStore.findDownloadTask(taskId);
        if (task == null) {
            return;
        }
        DownloadTO downloadTO = new DownloadTO();
        DownloadStatus status = task.getStatus();
        downloadTO.setStatus(status);
        downloadTO.setIcon(task.getIcon());
        downloadTO.setName(task.getAppName());
        // The game id is parsed from the task key, so a key that is not a decimal integer makes
        // Integer.valueOf throw NumberFormatException.
        downloadTO.setGameId(Integer.valueOf(task.getTaskKey()));
        downloadTO.setUrl(task.getUrl());
        downloadTO.setPackageName(task.getPackageName());
        downloadTO.setInfo(task);
        downloadTO.setSourcePlatform(task.getSourcePlatform());
        downloadTO.setAppDetailUrl(TextUtils.isEmpty(task.getAppDetailUrl()) ?
                "" : task.getAppDetailUrl());
        // Progress is refreshed from disk before the row is added, so it appears with the right
        // state.
        refreshTaskState(downloadTO);
        downloadList.add(downloadTO);
        // Taken after the add, so it is the new row's index, the last one.
        int position = downloadList.size() - 1;
        // Only a task stored as DOWNLOADING is resumed, with this activity as its callback; other
        // states are shown as they are.
        if (status.equals(DownloadStatus.DOWNLOADING)) {
            DownloadManager.get().download(task, this, false);
        }
        adapter.notifyItemInserted(position);

    }

    @Override
    public final void onProgress(DownloadTask task, String taskKey, int progress, String speed) {
        int position = indexOfTask(taskKey);
        if (position == -1) {
            return;
        }

        BreakpointInfo breakpointInfo = task.getInfo();
        if (breakpointInfo == null) {
            return;
        }
        DownloadTO downloadTO = downloadList.get(position);
        downloadTO.setStatus(DownloadStatus.DOWNLOADING);
        downloadTO.setCurrLength(breakpointInfo.getTotalOffset());
        downloadTO.setTotalLength(breakpointInfo.getTotalLength());
        downloadTO.setSpeed(speed);
        downloadTO.setProgress(progress);
        // update the visible row in place instead of rebinding it
        long gameId = downloadTO.getGameId();
        // Both lengths are formatted by FileUtil.getFileSize and shown joined as "current/total".
        String currSize = FileUtil.getFileSize(downloadTO.getCurrLength());
        String totalSize = FileUtil.getFileSize(downloadTO.getTotalLength());
        BaseViewHolder holder = adapter.holdersByGameId.get(gameId);
        if (holder != null) {
            holder.setProgress(R.id.progress_download, downloadTO.getProgress());
            holder.setText(R.id.tv_download_speed, downloadTO.getSpeed());
            holder.setText(R.id.tv_download_progress_info, currSize + "/" + totalSize);
            DownloadStatus status = downloadTO.getStatus();
            ((DownloadStatusButton) holder.getView(R.id.btn_download_status)).setStatus(status);
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        // on Meizu devices, re-check whether downloaded packages have been installed
        if (!Build.MANUFACTURER.toLowerCase().contains("meizu")) {
            return;
        }
        if (downloadList == null) {
            return;
        }
        for (DownloadTO downloadTO : downloadList) {
            if (downloadTO.getStatus() == DownloadStatus.DOWNLOADED) {
                if (ApkInstaller.isPackageInstalled(this, downloadTO.getPackageName())) {
                    int version = downloadTO.getVersionCode();
                    PackageManager packageManager = getPackageManager();
                    // Stays -1 when the package lookup fails.
                    int installedVersion = -1;
                    try {
                        installedVersion = packageManager.getPackageInfo(downloadTO.getPackageName(), 1).versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                    }
                    if (version == installedVersion) {
                        ApkInstaller.onPackageInstalled(downloadTO.getPackageName());
                    }
                }
            }
        }
    }

    @Override
    public final void onStart(DownloadTask task, String taskKey) {
        int position = indexOfTask(taskKey);
        if (position == -1) {
            return;
        }
        BreakpointInfo breakpointInfo = task.getInfo();
        if (breakpointInfo == null) {
            return;
        }

        DownloadTO downloadTO = downloadList.get(position);
        downloadTO.setTotalLength(breakpointInfo.getTotalLength());
        downloadTO.setStatus(DownloadStatus.DOWNLOADING);
        downloadTO.setSpeed("");
        downloadTO.setProgress(downloadTO.getProgress());
        adapter.notifyItemChanged(position);
    }

    @Override
    public final void onWait(String taskKey) {
        int position = indexOfTask(taskKey);
        if (position == -1) {
            return;
        }
        DownloadTO downloadTO = downloadList.get(position);
        downloadTO.setStatus(DownloadStatus.WAITING);
        downloadTO.setSpeed("");
        downloadTO.setProgress(downloadTO.getProgress());
        adapter.notifyItemChanged(position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void operateTask(CodeMessage message) {
        if (message.type == 2) {
            if (message.code == 1 || message.code == 4) {
                DownloadInfo task = DownloadTaskStore.findDownloadTask(message.text);
                DownloadManager.get().download(task, this, false);
                return;
            }
        }
        if (message.type == 4) {
            if (message.code == 1) {
                int position = indexOfTask(message.text);
                if (position == -1) {
                    return;
                }
                DownloadTO downloadTO = downloadList.get(position);
                downloadTO.setStatus(DownloadStatus.PAUSE);
                adapter.notifyItemChanged(position);
            }
        }

    }

    @Override
    public final void onInstalled(String pkg) {
        int position = -1;
        for (int i = 0; i < downloadList.size(); i++) {
            if (downloadList.get(i).getPackageName().equals(pkg)) {
                position = i;
                break;
            }
        }
        //存在即删除已有的记录
        if (position != -1) {
            DownloadTO removedO = downloadList.remove(position);
            adapter.notifyItemRemoved(position);

        }
    }
}
