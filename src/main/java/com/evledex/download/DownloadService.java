/*
 * Runs downloads in a started Service: each start Intent carries a DownloadInfo parcel that
 * becomes an OkDownload task. The task key sits in the task's tag, ties callbacks to
 * DownloadManager entries and keys the retry counts. The listener forwards start, progress and end
 * events to DownloadManager and DownloadNotification, posting a completion notice on success. A
 * socket timeout while a network is active restarts the download from the stored task record, up
 * to MAX_RETRY_COUNT times in a row. onCreate must install the OkDownload singleton and
 * notification helper before any start command is handled.
 */
package com.evledex.download;

import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evledex.SygApp;

import app.log.Logger2;

import app.util.DownloadTaskStore;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.connection.DownloadOkHttp3Connection;
import com.liulishuo.okdownload.core.file.ProcessFileStrategy;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

public class DownloadService extends Service {
    public static final  String PARAMS_DOWNLOAD_INFO      = "download_info";
    public static final  String UA_FOR_CHROME             =
            "Mozilla/5.0 (Windows NT 6.1; WOW64) " +
                    "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/35.0.1916.153 Safari/537.36";
    private static final int    MAX_RETRY_COUNT           = 3;
    private static final String TAG                       = DownloadService.class.getSimpleName();
    private DownloadNotification downloadNotification;
    /**
     * Consecutive timeout retries per task key; any progress callback resets the count to 0, so
     * only back-to-back failures count toward the limit.
     */
    private Map<String, Integer> taskRetryMap;

    private void createDownloadTask(Intent intent) {
        // A restarted sticky service can be redelivered a null Intent, which is ignored here.
        if (intent == null) return;
        DownloadInfo downloadInfo = intent.getParcelableExtra(PARAMS_DOWNLOAD_INFO);
        realDownload(downloadInfo);
    }

    private void realDownload(final DownloadInfo downloadInfo) {
        if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.getUrl())) return;
        String url = downloadInfo.getUrl();
        // Links from platform 1 are used as they are; all others go through UrlParseUtil, which
        // may decrypt them and returns an empty value when it cannot.
        if (downloadInfo.getSourcePlatform() != 1) {
            url = UrlParseUtil.parse(url);
        }
        if (TextUtils.isEmpty(url)) return;
        Logger2.log(TAG, "url=" + url);
        //监听器:下载进度，下载速度，下载结果等
        SimpleDownloadListener listener = new SimpleDownloadListener() {
            @Override
            public void taskStart(@NonNull DownloadTask task) {
                String taskKey = (String) task.getTag();
                DownloadManager.get().addTask(taskKey, task);
                DownloadManager.get().taskStart(task);

                BreakpointInfo breakpointInfo;
                int            process = 0;
                // Resumed tasks start from their stored offset, e.g. 50 of 200 bytes gives 50 ×
                // 100 / 200 = 25 percent; a total length of 0 shows 0 instead of dividing.
                if (DownloadManager.get().hasBreakPointInfo(task, downloadInfo)) {
                    breakpointInfo = task.getInfo();
                    long downloadedLength = breakpointInfo.getTotalOffset();
                    long totalLength      = breakpointInfo.getTotalLength();
                    process = totalLength != 0 ? (int) (downloadedLength * 100 / totalLength) : 0;
                }
                downloadNotification.updateDownloadingNotification(downloadInfo, process);
            }

            @Override
            public void progress(@NonNull DownloadTask task, long currentOffset, @NonNull SpeedCalculator progress) {
                String taskKey    = (String) task.getTag();
                Integer retryTime = taskRetryMap.get(taskKey);
                // Bytes arriving means the connection recovered, so the timeout counter for this
                // task starts over.
                if (retryTime != null && retryTime > 0) taskRetryMap.put(taskKey, 0);
                BreakpointInfo breakpointInfo     = task.getInfo();
                if (breakpointInfo != null) {
                    long           totalLength        = breakpointInfo.getTotalLength();
                    // Float division gives the percent, e.g. 3,000,000 of 12,000,000 bytes yields
                    // 25.
                    int            progressProportion = (int) ((float) currentOffset / totalLength * 100);
                    DownloadManager.get().taskProgress(task, progressProportion, progress);
                    downloadNotification.updateDownloadingNotification(downloadInfo, progressProportion);
                }
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause result, @Nullable Exception e,
                                @NonNull SpeedCalculator progress) {
                // Clears the ongoing notification first so every end cause, including a retry,
                // leaves no stuck progress entry.
                downloadNotification.closeDownloadingNotification(downloadInfo);
                String tag = TAG;
                if (e != null && Logger2.debugEnabled) Log.e(tag, tag + ": \n", e);
                String taskKey = (String) task.getTag();
                if (StatusUtil.isCompleted(task)) {
                    DownloadManager.get().taskComplete(task);
                    downloadNotification.updateCompleteNotification(downloadInfo);
                } else if (result == EndCause.CANCELED) {
                    DownloadManager.get().taskCancel(task);
                    downloadNotification.closeDownloadingNotification(downloadInfo);
                } else {
                    if (e instanceof SocketTimeoutException) {
                        ConnectivityManager connectivityManager =
                                (ConnectivityManager) SygApp.instance.getSystemService("connectivity");
                        // Retries only when a network is active, since a timeout without
                        // connectivity would just fail again.
                        if ((connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo()) != null) {
                            DownloadInfo task1 = DownloadTaskStore.findDownloadTask(taskKey);
                            if (task1 != null) {
                                Integer retryTime = taskRetryMap.get(taskKey);
                                if (retryTime == null) retryTime = 0;
                                taskRetryMap.put(taskKey, retryTime + 1);
                                // retryTime is the count before this failure: values 0, 1 and 2
                                // start a new attempt, so a task gets three retries; on the fourth
                                // timeout the counter resets and the task falls through to the
                                // error path.
                                if (retryTime < MAX_RETRY_COUNT) {
                                    realDownload(task1);
                                    // Returning skips taskError and removeTask, so the manager
                                    // keeps the task key for the new attempt, whose taskStart
                                    // registers its fresh task.
                                    return;
                                } else {
                                    taskRetryMap.put(taskKey, 0);
                                }
                            }
                        }
                    }
                    DownloadManager.get().taskError(task);
                    downloadNotification.closeDownloadingNotification(downloadInfo);
                }
                // Runs for completion, cancel and final error, dropping the finished task from the
                // manager.
                DownloadManager.get().removeTask(taskKey);
            }
        };

        DownloadTask.Builder builder = new DownloadTask.Builder(
                url, new File(downloadInfo.getFileDir()));
        builder.setFilename(downloadInfo.getFileName());
        // Forces a new transfer even when OkDownload records the file as already complete.
        builder.setPassIfAlreadyCompleted(false);
        // Caps progress callbacks at one per 200 ms, which also limits how often the notification
        // is reposted.
        builder.setMinIntervalMillisCallbackProcess(200);
        // A single connection keeps one block per task, so the block-level listener hooks need no
        // handling.
        builder.setConnectionCount(1);
        // Downloads from this host get a Referer and a desktop browser User-Agent.
        if (url.contains("pan.baidu.com")) {//百度网盘特殊处理
            builder.addHeader("Referer", url);
            builder.addHeader("User-Agent", UA_FOR_CHROME);
        }
        DownloadTask task = builder.build();
        // The task key tag is what every listener callback reads back to find the manager entry
        // and retry count.
        task.setTag(downloadInfo.getTaskKey());

        //adds the task to the downloading task list
        task.enqueue(listener);
    }

    /**
     * Installs a process-wide OkDownload instance whose OkHttp client accepts modern TLS,
     * compatible TLS and cleartext connections.
     */
    private void setOkDownloadHttpClient() {
        OkHttpClient.Builder     builder1 = new OkHttpClient.Builder();
        List<ConnectionSpec> specs = Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT);
        builder1.connectionSpecs(specs);
        OkDownload.Builder    builder2    = new OkDownload.Builder(SygApp.instance);
        DownloadOkHttp3Connection.Factory httpBuilder = new DownloadOkHttp3Connection.Factory();
        httpBuilder.setBuilder(builder1);
        builder2.connectionFactory(httpBuilder);
        builder2.processFileStrategy(new ProcessFileStrategy());
        // Any exception from installing the singleton is printed and swallowed so onCreate still
        // completes.
        try {
            OkDownload.setSingletonInstance(builder2.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        taskRetryMap = new HashMap<>();
        downloadNotification = new DownloadNotification(this);
        setOkDownloadHttpClient();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.log("downloadservice", "service end !!");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        createDownloadTask(intent);
        // Every start command queues a download; the superclass return value decides how the
        // system restarts the service if it is killed.
        return super.onStartCommand(intent, flags, startId);
    }
}
