/*
 * Coordinates app package downloads around a task key. download() checks network and free space,
 * asks the user first on mobile data, then hands off to downloadTask(). That method either starts
 * DownloadService with the DownloadInfo or, once MAX_DOWNLOAD_COUNT tasks are recorded, parks the
 * info in an in-memory wait queue. The task* methods fan engine events out to the callbacks
 * registered per key and persist status through DownloadTaskStore. removeTask() frees a slot,
 * starts the head of the wait queue and stops the service when nothing is left. All state sits in
 * the lazily built singleton from get(), and resumeDownload() rebuilds it from the stored list
 * after a restart.
 */
package com.evledex.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dorrevik.syg.R;
import com.evledex.SygApp;
import com.evledex.uis.activities.BaseActivity;

import app.net.ApiObserver;

import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher;

import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.DownloadTask;

import org.greenrobot.eventbus.EventBus;

import app.event.CodeMessage;

import io.reactivex.functions.Function;

import app.install.ApkInstaller;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.internal.operators.observable.ObservableJust;
import io.reactivex.internal.operators.observable.ObservableMap;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import app.sync.EventTracker;
import app.sync.TrackerHub;

import app.util.ActivityTracker;
import app.util.DialogUtil;
import app.util.DownloadTaskStore;
import app.util.ExecutorHolder;
import com.evledex.util.FileUtil;
import app.util.ForwardingClickListener;
import app.util.PreferenceUtil;
import app.util.ThreadUtilFactory;
import app.util.UiUtils;

public class DownloadManager {

    /**
     * Caps running work: downloadTask queues new requests once downloadTaskMap holds this many
     * entries, and the constructor hands the same value to the engine's parallel-run limit.
     */
    public static final int MAX_DOWNLOAD_COUNT = 3;

    /**
     * Appended to the app's external files path, so downloadDir always ends in a slash and callers
     * concatenate file names onto it directly.
     */
    private static final String DOWNLOAD_DIR_NAME = "/syg/download/";
    private static final String DOWNLOAD_FILE_SUFFIX = ".apk";

    /**
     * Built once by get(); every field below is shared state for the whole process.
     */
    private static DownloadManager downloadManager;

    private String downloadDir;

    /**
     * First-in, first-out list of infos refused a slot. It is created on first use and read
     * head-first by autoDownloadWaitTask. It lives only in memory; the store keeps just the
     * WAITING status.
     */
    private List<DownloadInfo> waitTasks;
    /**
     * 正在下载的任务map，<taskKey, task>
     */
    private Map<String, DownloadTask> downloadTaskMap;
    /**
     * 正在下载的任务的回调
     */
    private Map<String, List<DownloadCallback>> downloadCallbacks;
    /**
     * 在等待队列中的任务的回调
     */
    private Map<String, List<DownloadCallback>> waitCallbacks;


    /**
     * Needs SygApp.instance to be set and external storage to be available, since the path is
     * built from getExternalFilesDir. The download directory is created if missing, and the mkdirs
     * result is not checked.
     */
    private DownloadManager() {

        // init engine
        // Only the exact DownloadDispatcher class is accepted; a subclass makes construction
        // throw, so get() fails on first use. At least one running slot is kept even if
        // MAX_DOWNLOAD_COUNT is set to zero or below.
        DownloadDispatcher.setMaxParallelRunningCount(MAX_DOWNLOAD_COUNT);

        downloadTaskMap = new HashMap<String, DownloadTask>();
        downloadCallbacks = new HashMap<String, List<DownloadCallback>>();
        waitCallbacks = new HashMap<String, List<DownloadCallback>>();

        downloadDir = SygApp.instance.getExternalFilesDir("").getAbsolutePath() + DOWNLOAD_DIR_NAME;
        File file = new File(downloadDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * The caller has already marked the info WAITING. It is saved, and then any wait callbacks
     * registered for its key get onWait through taskWait.
     */
    private void addToWait(DownloadInfo info) {
        if (waitTasks == null)
            waitTasks = new ArrayList<DownloadInfo>();
        waitTasks.add(info);
        DownloadTaskStore.upsertDownloadTask(info);
        taskWait(info);
    }

    /**
     * An empty key or a null callback is ignored. Callbacks accumulate per key, and the same
     * instance added twice is notified twice.
     */
    private void addWaitCallback(String taskKey, DownloadCallback callback) {
        if (TextUtils.isEmpty(taskKey) || callback == null)
            return;
        List<DownloadCallback> l = waitCallbacks.get(taskKey);
        if (l == null)
            l = new ArrayList<DownloadCallback>();
        l.add(callback);
        waitCallbacks.put(taskKey, l);
    }

    /**
     * Runs from removeTask after a slot frees and takes only the queue head. Each saved wait
     * callback is passed to download with notice false. The first call starts the task and
     * registers its callback; later calls find that list and just join it. If download fails its
     * network or space check, the head is already off the queue and only onError follows.
     */
    private void autoDownloadWaitTask() {
        if (waitTasks == null)
            return;
        final int count = waitTasks.size();
        if (count <= 0)
            return;

        DownloadInfo item = waitTasks.remove(0);
        List<DownloadCallback> callbacks = getWaitCallback(item.getTaskKey());
        final boolean hasWaitCallback = callbacks != null && callbacks.size() > 0;

        if (hasWaitCallback) {
            removeWaitCallback(item.getTaskKey());
            for (DownloadCallback waitCallback : callbacks) {
                download(item, waitCallback, false);
            }
        } else {
            download(item, new DefaultDownloadCallback(), false);
        }

        // A code-4 CodeMessage carrying the key is posted whether or not the restart actually
        // began.
        EventBus.getDefault().post(CodeMessage.of(4, item.getTaskKey()));
    }

    /**
     * An existing running-callback list means the key is already active, so the caller only joins
     * it. Otherwise the target is fixed as downloadDir plus appName and .apk; for example, appName
     * Foo gives Foo.apk.
     */
    private void downloadTask(DownloadInfo info, DownloadCallback callback) {
        String taskKey = info.getTaskKey();
        if (getCallback(taskKey) != null) {
            addCallback(taskKey, callback);
            return;
        }
        info.setFileDir(downloadDir);
        info.setFileName(info.getAppName() + DOWNLOAD_FILE_SUFFIX);
        // Full once three tasks are recorded. The callback goes into the wait map before
        // addToWait, so taskWait can reach it with onWait.
        if (downloadTaskMap.size() >= MAX_DOWNLOAD_COUNT) {
            info.setStatus(DownloadStatus.WAITING);
            addWaitCallback(taskKey, callback);
            addToWait(info);
            return;
        }
        addCallback(taskKey, callback);
        //保存下载
        info.setStatus(DownloadStatus.DOWNLOADING);
        // The entry is persisted as DOWNLOADING before the service starts, and that status is what
        // resumeDownload later looks for.
        DownloadTaskStore.upsertDownloadTask(info);

        Context context = SygApp.instance;
        // The service receives the info as the download_info extra. A failure to start is caught
        // and ignored, and the callback is not told.
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("download_info", info);
        try {
            context.startService(intent);
        } catch (Exception e) {
            //忽略启动服务失败
        }
    }

    /**
     * Lazy singleton using double-checked locking on the class object.
     */
    public static DownloadManager get() {
        if (downloadManager == null) {
            synchronized (DownloadManager.class) {
                if (downloadManager == null)
                    downloadManager = new DownloadManager();
            }
        }
        return downloadManager;
    }

    private List<DownloadCallback> getCallback(String taskKey) {
        return downloadCallbacks.get(taskKey);
    }

    private DownloadTask getTask(String downId) {
        return downloadTaskMap.get(downId);
    }

    private List<DownloadCallback> getWaitCallback(String taskKey) {
        return waitCallbacks.get(taskKey);
    }

    private List<DownloadCallback> removeWaitCallback(String taskKey) {
        return waitCallbacks.remove(taskKey);
    }

    /**
     * 当下载任务完成后，若无正在下载任务且等待队列也是空的，则关闭服务
     */
    private void stopServiceWhenTaskEnd() {
        // Adds running tasks to queued infos, counting a null queue as zero; the service is
        // stopped only when the sum is zero.
        int count1 = downloadTaskMap.size();
        int count2 = (waitTasks == null ? 0 : waitTasks.size());
        if (count1 + count2 == 0) {
            stopDownloadService();
        }
    }

    private void taskWait(DownloadInfo info) {
        String taskKey = info.getTaskKey();
        // Only callbacks already in the wait map for this key get onWait; if none are registered,
        // nothing happens.
        List<DownloadCallback> callbacks = waitCallbacks.get(taskKey);
        if (callbacks == null)
            return;
        DownloadCallback callback;
        for (Iterator<DownloadCallback> iter = callbacks.iterator(); iter.hasNext(); ) {
            callback = iter.next();
            callback.onWait(taskKey);
        }
    }

    /**
     * Same rules as addWaitCallback, but for running tasks. A non-null list here is what
     * downloadTask treats as an already running key.
     */
    public void addCallback(String taskKey, DownloadCallback callback) {
        if (TextUtils.isEmpty(taskKey) || callback == null)
            return;
        List<DownloadCallback> list = downloadCallbacks.get(taskKey);
        if (list == null)
            list = new ArrayList<DownloadCallback>();
        list.add(callback);
        downloadCallbacks.put(taskKey, list);
    }

    /**
     * Records the engine task under its key. The size of downloadTaskMap is the running count
     * checked by downloadTask and canStartDownloadInMaxCount.
     */
    public void addTask(String taskKey, DownloadTask task) {
        downloadTaskMap.put(taskKey, task);
    }

    /**
     * True while fewer than three tasks are recorded.
     */
    public boolean canStartDownloadInMaxCount() {
        int runningCount = downloadTaskMap.size();
        return runningCount < MAX_DOWNLOAD_COUNT;
    }

    /**
     * Drops the key's wait callbacks and the first queued info with that key. The stored record is
     * left unchanged.
     */
    public void cancelWait(String taskKey) {
        waitCallbacks.remove(taskKey);
        if (waitTasks == null)
            return;
        for (ListIterator<DownloadInfo> it = waitTasks.listIterator(); it.hasNext(); ) {
            if (it.next().getTaskKey().equals(taskKey)) {
                it.remove();
                break;
            }
        }
    }

    /**
     * Removes the stored record, cancels a running task and clears its engine breakpoint so it
     * cannot resume. The file downloadDir/fileName is then deleted off the calling thread.
     */
    public void delete(final String taskKey, final String fileName) {
        DownloadTaskStore.removeDownloadTask(taskKey);
        DownloadTask task = getTask(taskKey);
        if (task != null) {
            task.cancel();
            OkDownload.with().breakpointStore().remove(task.getId());
        } else {
            DownloadTaskStore.removeDownloadTask(taskKey);
        }
        Runnable removeTask = new Runnable() {
            @Override
            public void run() {
                File file = new File(downloadDir, fileName);
                if (file.exists())
                    file.delete();
            }
        };
        // The shared background executor is created on first use as a cached thread pool.
        if (ExecutorHolder.backgroundExecutor == null) {
            ExecutorHolder.backgroundExecutor = Executors.newCachedThreadPool(new ThreadUtilFactory());
        }
        ExecutorHolder.backgroundExecutor.execute(removeTask);
    }

    /**
     * Every start passes through here. With no active network, or too little free space for
     * getFileSize, it shows a toast and calls onError. With notice true on a mobile connection, it
     * only shows a confirm dialog and returns, and confirmation later calls downloadTask. In all
     * other cases it goes straight to downloadTask.
     */
    public void download(final DownloadInfo info, final DownloadCallback callback, boolean notice) {
        Context context = SygApp.instance;
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info2 = conn == null ? null : conn.getActiveNetworkInfo();
        boolean hasNet = info2 != null;
        if (!hasNet) {
            UiUtils.showToast(context.getResources().getString(R.string.dialog_no_network_title));
            callback.onError(null, info.getTaskKey());
            return;
        }
        if (!FileUtil.checkSDCardFreeSize(context, info.getFileSize())) {
            UiUtils.showToast(context.getResources().getString(R.string.sdcard_size_tips));
            callback.onError(null, info.getTaskKey());
            return;
        }
        if (notice) {
            ConnectivityManager mobileConn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info3 = mobileConn == null ? null : mobileConn.getActiveNetworkInfo();
            // Only TYPE_MOBILE triggers the prompt; other connection types go straight through.
            if (info3 != null && info3.getType() == ConnectivityManager.TYPE_MOBILE) {
                //提示用户网络信息
                final boolean[] confirmed = {false};
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        confirmed[0] = true;
                        downloadTask(info, callback);
                    }
                };

                // The dismiss listener also runs after the positive button is pressed. The confirmed
                // flag is what keeps onError from firing for a confirmed start.
                DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (!confirmed[0]) {
                            callback.onError(null, info.getTaskKey());
                        }
                    }
                };
                // If there is no live activity, or the shared dialog is already showing, nothing
                // is shown and the method still returns, so the callback receives neither onStart
                // nor onError.
                Activity activity = ActivityTracker.getCurrentActivity();
                if (activity != null && !activity.isFinishing()) {
                    if (DialogUtil.alertDialog == null || !DialogUtil.alertDialog.isShowing()) {
                        // Cancel has no click listener and simply dismisses the dialog, which
                        // leads to onError through the dismiss listener.
                        DialogUtil.alertDialog = new AlertDialog.Builder(activity).setTitle(R.string.gprs_download_title)
                                .setMessage(R.string.gprs_message_1)
                                .setPositiveButton(R.string.dialog_ensure, new ForwardingClickListener(listener))
                                .setNegativeButton(R.string.dialog_cancel, null)
                                .create();
                        DialogUtil.alertDialog.setOnDismissListener(dismissListener);
                        DialogUtil.alertDialog.show();
                    }
                }
                return;
            }
        }
        downloadTask(info, callback);
    }

    /**
     * Defaults notice to true, so users on mobile data are asked before starting.
     */
    public void download(DownloadInfo info, DownloadCallback callback) {
        download(info, callback, true);
    }

    /**
     * 从外部app 的web网站下载该app
     */
    public void downloadAppFromWeb(String downloadId, String appName,
                                   String packageName, int versionCode,
                                   long fileSize, String appIcon,
                                   String downloadUrl, String appDetailsUrl) {
        // An empty URL returns silently, and null optional texts become empty strings before the
        // info is built.
        if (TextUtils.isEmpty(downloadUrl)) return;
        try {
            String appIconSplice = TextUtils.isEmpty(appIcon) ? "" : appIcon;
            String downloadUrlSplice = downloadUrl;
            String appNameSplice = TextUtils.isEmpty(appName) ? "" : appName;
            String packageNameSplice = TextUtils.isEmpty(packageName) ? "" : packageName;
            String appDetailsUrlSplice = TextUtils.isEmpty(appDetailsUrl) ? "" : appDetailsUrl;
            DownloadInfo info = new DownloadInfo(downloadUrlSplice);
            info.setIcon(appIconSplice);
            info.setAppName(appNameSplice);
            info.setFileSize(fileSize);
            info.setPackageName(packageNameSplice);
            info.setVersionCode(versionCode);
            // A missing id falls back to epoch seconds; for example, 12345678 ms gives the key
            // 12345.
            if (TextUtils.isEmpty(downloadId)) {
                downloadId = String.valueOf(System.currentTimeMillis() / 1000);
            }
            String id = downloadId;
            info.setTaskKey(id);
            // A digit-only key becomes the numeric app id, and any other key gets epoch seconds. A
            // digit string too long for a long throws NumberFormatException, which is caught
            // below, so nothing is downloaded.
            info.setAppid(TextUtils.isDigitsOnly(id) ? Long.parseLong(id) : System.currentTimeMillis() / 1000);
            info.setDiscount(0);
            info.setGameType("");
            info.setSourcePlatform(1);
            info.setAppDetailUrl(appDetailsUrlSplice);
            // Uses notice true, and the callback's only action is a toast on start.
            DownloadManager.get().download(info, new DownloadCallback() {
                @Override
                public void onCancel(DownloadTask task, String taskKey) {
                }

                @Override
                public void onComplete(DownloadTask task, String taskKey) {
                }

                @Override
                public void onError(DownloadTask task, String taskKey) {
                }

                @Override
                public void onProgress(DownloadTask task, String taskKey, int percent, String speed) {
                }

                @Override
                public void onStart(DownloadTask task, String taskKey) {
                    UiUtils.showToast("正在下载中...");
                }

                @Override
                public void onWait(String taskKey) {
                }
            });
            // A code-1 CodeMessage is posted right after the request, even if download declined,
            // deferred or queued it.
            EventBus.getDefault().post(CodeMessage.of(1, info.getTaskKey()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the full path for a name; Foo gives downloadDir + Foo.apk, matching the file name
     * downloadTask assigns.
     */
    public String getDownloadAllName(String name) {
        return downloadDir + name + DOWNLOAD_FILE_SUFFIX;
    }

    public String getDownloadDir() {
        return downloadDir;
    }

    public String getDownloadName(String name) {
        return name + DOWNLOAD_FILE_SUFFIX;
    }

    /**
     * Counts DOWNLOADING entries in the stored list on an io thread and emits once on the main
     * thread. It reads persisted status, not downloadTaskMap, and the seed value 1 is ignored.
     */
    public Observable<Integer> getDownloadingCount() {
        return new ObservableMap<>(new ObservableJust<Integer>(1).subscribeOn(Schedulers.io()), new Function<Integer, Integer>() {
            @Override
            public Integer apply(Integer integer) {
                List<DownloadInfo> gameInfos = DownloadTaskStore.loadDownloadList();
                int downloadingCount = 0;
                for (DownloadInfo downloadningInfo : gameInfos) {
                    if (downloadningInfo.getStatus() == DownloadStatus.DOWNLOADING) {
                        downloadingCount++;
                    }
                }
                return downloadingCount;
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Resuming needs both a breakpoint record on the engine task and the partial file at
     * fileDir/fileName; a null task or a null record gives false.
     */
    public boolean hasBreakPointInfo(DownloadTask task, DownloadInfo info) {
        boolean canGoonFile = task != null && task.getInfo() != null;
        //表格里无数据也是不能续传的 断点续传必须同时满足缓存文件存在和数据库有数据
        return canGoonFile && (new File(info.getFileDir(), info.getFileName())).exists();
    }

    /**
     * A running task is cancelled. A key with no engine task is only marked paused in the store.
     */
    public void pause(String taskKey) {
        DownloadTask task = getTask(taskKey);
        if (task != null) {
            task.cancel();
        } else {
            DownloadTaskStore.pauseDownloadTask(taskKey);
        }
    }

    /**
     * Drops every running callback for the key at once.
     */
    public void removeCallback(String taskKey) {
        downloadCallbacks.remove(taskKey);
    }

    /**
     * Order matters here. The slot and its callbacks are cleared before autoDownloadWaitTask, so
     * the queue head sees free room and does not join the finished task's callbacks. The
     * service-stop check runs last.
     */
    public void removeTask(String taskKey) {
        downloadTaskMap.remove(taskKey);
        removeCallback(taskKey);
        autoDownloadWaitTask();
        stopServiceWhenTaskEnd();
    }

    /**
     * The store scan runs on an io thread. Each surviving DOWNLOADING entry is then restarted on
     * the main thread with notice false, so no mobile-data dialog appears. Errors are ignored, and
     * the observer is bound to the given activity.
     */
    public void resumeDownload(BaseActivity activity) {
        new ObservableMap<>(new ObservableJust<Integer>(1).subscribeOn(Schedulers.io()), new Function<Integer, List<DownloadInfo>>() {
            @Override
            public List<DownloadInfo> apply(Integer integer) {
                List<DownloadInfo> gameInfos = DownloadTaskStore.loadDownloadList();
                List<DownloadInfo> down = new ArrayList<>();
                // On restore, nothing is resumed without a network or enough space; unfinished entries
                // become PAUSE. WAITING entries become PAUSE because the wait queue lives only in
                // memory. A DOWNLOADED entry whose file is gone becomes PAUSE. The whole list is
                // saved once.
                for (ListIterator<DownloadInfo> iterator = gameInfos.listIterator(); iterator.hasNext(); ) {
                    DownloadInfo info = iterator.next();
                    ConnectivityManager conn = (ConnectivityManager) SygApp.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info2 = conn == null ? null : conn.getActiveNetworkInfo();
                    boolean hasNet = info2 != null;
                    // Network and space are checked again for each entry. DOWNLOADED entries are
                    // exempt from this pause.
                    if ((!hasNet || !FileUtil.checkSDCardFreeSize(SygApp.instance, info.getFileSize()))
                            && info.getStatus() != DownloadStatus.DOWNLOADED) {
                        info.setStatus(DownloadStatus.PAUSE);
                        continue;
                    }
                    if (info.getStatus() == DownloadStatus.DOWNLOADING) {
                        down.add(info);
                        //等待中的任务暂停
                    } else if (info.getStatus() == DownloadStatus.WAITING) {
                        info.setStatus(DownloadStatus.PAUSE);
                    } else if (info.getStatus() == DownloadStatus.DOWNLOADED) {
                        //检查文件
                        File file = new File(DownloadManager.get().getDownloadAllName(info.getAppName()));
                        if (!file.exists()) {
                            //如果文件不存在则把状态变成暂停
                            info.setStatus(DownloadStatus.PAUSE);
                        }
                    }
                }
                DownloadTaskStore.saveDownloadList(gameInfos);
                return down;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiObserver<List<DownloadInfo>>(activity) {
            @Override
            public void onError(Throwable e) {
                //NOP
            }

            @Override
            public void onNext(List<DownloadInfo> list) {
                for (DownloadInfo downloadInfo : list) {
                    download(downloadInfo, new DefaultDownloadCallback(), false);
                }
            }
        });
    }

    /**
     * Does nothing while the application instance is not yet set.
     */
    public void stopDownloadService() {
        Context context = SygApp.instance;
        if (context == null)
            return;
        Intent intent = new Intent(context, DownloadService.class);
        context.stopService(intent);
    }

    /**
     * The task tag holds the task key. The stored entry is marked paused before the callbacks run,
     * and the task stays in downloadTaskMap until removeTask.
     */
    public void taskCancel(DownloadTask task) {
        String taskKey = (String) task.getTag();
        //保存暂停 回控制权给用户
        DownloadTaskStore.pauseDownloadTask(taskKey);
        List<DownloadCallback> callbacks = downloadCallbacks.get(taskKey);
        if (callbacks == null)
            return;
        for (DownloadCallback callback : callbacks) {
            callback.onCancel(task, taskKey);
        }
    }

    /**
     * Marks the matching stored entry DOWNLOADED with an end time and saves only if a match was
     * found. It then posts a refresh, notifies callbacks and may start installation.
     */
    public void taskComplete(DownloadTask task) {
        String taskKey = (String) task.getTag();

        // update this download
        List<DownloadInfo> gameInfos = DownloadTaskStore.loadDownloadList();
        boolean hasUpdated = false;
        for (Iterator<DownloadInfo> iter = gameInfos.iterator(); iter.hasNext(); ) {
            DownloadInfo downloadninfo = iter.next();
            if (downloadninfo.getTaskKey().equals(taskKey)) {
                downloadninfo.setStatus(DownloadStatus.DOWNLOADED);
                downloadninfo.setEndTime(System.currentTimeMillis());

                //首次下载完成时通知统计
                try {
                    // KEY_FIRST_DOWNLOAD defaults to true, so the trackers get firstDownload only
                    // on the first completion while the flag is unset. Exceptions here are caught,
                    // so the status update is still saved.
                    if (PreferenceUtil.getInstance().getBoolean("KEY_FIRST_DOWNLOAD", true)) {
                        PreferenceUtil.getInstance().putBoolean2("KEY_FIRST_DOWNLOAD", false);
                        for (EventTracker tracker : TrackerHub.eventTrackers) {
                            tracker.firstDownload(downloadninfo);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                hasUpdated = true;
                break;
            }
        }
        if (hasUpdated) {
            DownloadTaskStore.saveDownloadList(gameInfos);
        }

        DownloadTaskStore.postRefreshEvent();

        //发送回调
        List<DownloadCallback> callbacks = downloadCallbacks.get(taskKey);
        if (callbacks != null) {
            for (DownloadCallback callback : callbacks) {
                callback.onComplete(task, taskKey);
            }
        }
        // auto_install defaults to true. The key 11528 is installed even when the setting is off.
        boolean auto = PreferenceUtil.getInstance().getBoolean("auto_install", true);
        if (auto || "11528".equals(taskKey)) {
            ApkInstaller.startInstall(taskKey);
        }
    }

    public void taskError(DownloadTask task) {
        String taskKey = (String) task.getTag();
        //保存暂停 回控制权给用户
        DownloadTaskStore.pauseDownloadTask(taskKey);
        List<DownloadCallback> callbacks = downloadCallbacks.get(taskKey);
        if (callbacks == null)
            return;
        for (DownloadCallback callback : callbacks) {
            callback.onError(task, taskKey);
        }
    }

    /**
     * The tag's key selects the running callbacks, and each callback gets its own freshly read
     * speed label.
     */
    public void taskProgress(DownloadTask task, int percent, SpeedCalculator progress) {
        String taskKey = (String) task.getTag();
        List<DownloadCallback> callbacks = downloadCallbacks.get(taskKey);
        if (callbacks == null) {
            return;
        }
        for (DownloadCallback callback : callbacks) {
            long speed = 0;
            // Speed is recalculated after 1000 ms, or after 500 ms while no speed is known yet;
            // otherwise the last value is shown again.
            speed = progress.getInstantBytesPerSecondAndFlush();

            StringBuilder builderSpeed = new StringBuilder();
            String pre;
            // Speeds below 1000 are shown as plain bytes; for example, 512 gives 512 B/s.
            if (speed < 1000) {
                pre = speed + " B";
            } else {
                //单位换算1B 1K=1000 1M=1000*1000..
                double d = speed;
                // exp is the whole power of 1000 below the speed, and the unit letter is taken at
                // index exp - 1. For example, 2500 gives exp 1 and 2.5 kB/s, and 1500000 gives exp
                // 2 and 1.5 MB/s.
                int exp = (int) (Math.log(d) / Math.log(1000));
                pre = String.format(Locale.ENGLISH, "%.1f %sB",
                        d / Math.pow(1000, exp), ""
                                + "kMGTPE".charAt(exp - 1));
            }
            callback.onProgress(task, taskKey, percent, builderSpeed.append(pre).append("/s").toString());
        }
    }

    /**
     * Fires onStart on each running callback for the tag's key; if none are registered, nothing
     * happens.
     */
    public void taskStart(DownloadTask task) {
        String id = (String) task.getTag();
        List<DownloadCallback> callbacks = downloadCallbacks.get(id);
        if (callbacks == null)
            return;
        for (DownloadCallback callback : callbacks) {
            callback.onStart(task, id);
        }
    }

    /**
     * Variant for a bare breakpoint record: it needs the record to be non-null and the partial
     * file to exist.
     */
    public boolean hasBreakPointInfo(BreakpointInfo breakpointInfo, DownloadInfo info) {
        boolean canGoonFile = breakpointInfo != null;
        //表格里无数据也是不能续传的 断点续传必须同时满足缓存文件存在和数据库有数据
        return canGoonFile && (new File(info.getFileDir(), info.getFileName())).exists();
    }

    /**
     * Unregisters one callback instance from every key in both maps. Matching is by identity, so
     * an equal but distinct object stays. Removal goes through each list iterator to avoid
     * concurrent modification errors.
     */
    public void removeCallback(DownloadCallback callback) {
        if (callback == null)
            return;
        String taskKey;
        List<DownloadCallback> list;
        for (Iterator<String> iter = downloadCallbacks.keySet().iterator(); iter.hasNext(); ) {
            taskKey = iter.next();
            list = downloadCallbacks.get(taskKey);
            if (list == null)
                continue;
            for (ListIterator<DownloadCallback> listIter = list.listIterator(); listIter.hasNext(); ) {
                if (callback == listIter.next()) {
                    listIter.remove();
                }
            }
        }

        for (Iterator<String> iter = waitCallbacks.keySet().iterator(); iter.hasNext(); ) {
            taskKey = iter.next();
            list = waitCallbacks.get(taskKey);
            if (list == null)
                continue;
            for (ListIterator<DownloadCallback> listIter = list.listIterator(); listIter.hasNext(); ) {
                if (callback == listIter.next()) {
                    listIter.remove();
                }
            }
        }
    }
}
