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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import s3.b_2;
import s3.d_2;
import s3.f;
import s3.g_2;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;

/**
 * Each start intent carries one DownloadInfo and queues one download. Notifications and per-task
 * retry counts last for the life of the service.
 */
public class DownloadService extends Service {
    public static final  String PARAMS_DOWNLOAD_INFO      = "download_info";
    /**
     * Browser user agent sent only for the host matched in realDownload.
     */
    public static final  String UA_FOR_CHROME             =
            "Mozilla/5.0 (Windows NT 6.1; WOW64) " +
                    "AppleWebKit/537.36 (KHTML, like Gecko) Chrome/35.0.1916.153 Safari/537.36";
    /**
     * Number of socket-timeout retries allowed per task key before the task reports an error.
     */
    private static final int    MAX_RETRY_COUNT           = 3;
    private static final String TAG                       = DownloadService.class.getSimpleName();
    private DownloadNotification downloadNotification;
    private Map<String, Integer> taskRetryMap;

    private void createDownloadTask(Intent intent) {
        if (intent == null) return;
        DownloadInfo downloadInfo = intent.getParcelableExtra(PARAMS_DOWNLOAD_INFO);
        realDownload(downloadInfo);
    }

    private void realDownload(final DownloadInfo downloadInfo) {
        // URLs from source platform 1 are used as given, and the rest go through UrlParseUtil. An
        // empty result is dropped without any callback.
        if (downloadInfo == null || TextUtils.isEmpty(downloadInfo.getUrl())) return;
        String url = downloadInfo.getUrl();
        if (downloadInfo.getSourcePlatform() != 1) {
            url = UrlParseUtil.parse(url);
        }
        if (TextUtils.isEmpty(url)) return;
        Logger2.log(TAG, "url=" + url);
        //监听器:下载进度，下载速度，下载结果等
        SimpleDownloadListener listener = new SimpleDownloadListener() {
            @Override
            public void taskStart(@NonNull b_2 task) {
                // task.r holds the task key set in realDownload, which is what makes this cast
                // valid.
                String taskKey = (String) task.r;
                DownloadManager.get().addTask(taskKey, task);
                DownloadManager.get().taskStart(task);

                u3.c_2         breakpointInfo;
                int            process = 0;
                if (DownloadManager.get().hasBreakPointInfo(task, downloadInfo)) {
                    breakpointInfo = task.i();
                    long downloadedLength = breakpointInfo.f();
                    long totalLength      = breakpointInfo.e();
                    // Example: 30 of 120 bytes gives 25. A zero total shows 0.
                    process = totalLength != 0 ? (int) (downloadedLength * 100 / totalLength) : 0;
                }
                downloadNotification.updateDownloadingNotification(downloadInfo, process);
            }

            @Override
            public void progress(@NonNull b_2 task, long currentOffset, @NonNull f progress) {
                String taskKey    = (String) task.r;
                Integer retryTime = taskRetryMap.get(taskKey);
                // Any progress resets the counter, so the retry limit counts consecutive timeouts
                // only.
                if (retryTime != null && retryTime > 0) taskRetryMap.put(taskKey, 0);
                u3.c_2 breakpointInfo     = task.i();
                if (breakpointInfo != null) {
                    long           totalLength        = breakpointInfo.e();
                    // Example: 512 of 2048 gives 25. With a zero total the float result is
                    // Infinity or NaN, which the cast turns into Integer.MAX_VALUE or 0.
                    int            progressProportion = (int) ((float) currentOffset / totalLength * 100);
                    DownloadManager.get().taskProgress(task, progressProportion, progress);
                    downloadNotification.updateDownloadingNotification(downloadInfo, progressProportion);
                }
            }

            @Override
            public void taskEnd(@NonNull b_2 task, @NonNull v3.a_2 result, @Nullable Exception e,
                                @NonNull f progress) {
                // The progress notification is cleared first, whatever the outcome.
                downloadNotification.closeDownloadingNotification(downloadInfo);
                String tag = TAG;
                if (e != null && Logger2.enabled) Log.e(tag, tag + ": \n", e);
                String taskKey = (String) task.r;
                if (g_2.a(task)) {
                    DownloadManager.get().taskComplete(task);
                    downloadNotification.updateCompleteNotification(downloadInfo);
                } else if (result == v3.a_2.CANCELED) {
                    DownloadManager.get().taskCancel(task);
                    downloadNotification.closeDownloadingNotification(downloadInfo);
                } else {
                    // Retries only on a socket timeout while a network is active and a stored
                    // record exists for the key. Stored counts 1, 2 and 3 requeue the download;
                    // the fourth timeout resets the count to 0 and fails.
                    if (e instanceof SocketTimeoutException) {
                        ConnectivityManager connectivityManager =
                                (ConnectivityManager) SygApp.instance.getSystemService("connectivity");
                        if ((connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo()) != null) {
                            DownloadInfo task1 = DownloadTaskStore.findDownloadTask(taskKey);
                            if (task1 != null) {
                                Integer retryTime = taskRetryMap.get(taskKey);
                                if (retryTime == null) retryTime = 0;
                                taskRetryMap.put(taskKey, retryTime + 1);
                                if (retryTime < MAX_RETRY_COUNT) {
                                    realDownload(task1);
                                    // Returning skips removeTask, so the key stays registered
                                    // while the retry runs.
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
                DownloadManager.get().removeTask(taskKey);
            }
        };

        b_2.a_2 builder = new b_2.a_2(
                new File(downloadInfo.getFileDir()), url);
        builder.j = downloadInfo.getFileName();
        builder.k = false;
        builder.i = 200;
        builder.m = 1;
        if (url.contains("pan.baidu.com")) {//百度网盘特殊处理
            builder.a("Referer", url);
            builder.a("User-Agent", UA_FOR_CHROME);
        }
        b_2 task = builder.b();
        // The key and listener must be set before queuing, because every callback reads the key
        // back from task.r.
        task.r = downloadInfo.getTaskKey();
        task.q = listener;

        //adds the task to the downloading task list
        x3.c_2 dispatcher = d_2.b().a;
        // The counter goes up before the dispatcher lock is taken and down after it is released.
        // The list is sorted again only when the add changed its size.
        dispatcher.h.incrementAndGet();
        synchronized (dispatcher) {
            Objects.toString(task);
            if (!dispatcher.f(task) && !dispatcher.g(task, dispatcher.b) && !dispatcher.g(task, dispatcher.c)
                    && !dispatcher.g(task, dispatcher.d)) {
                int size = dispatcher.b.size();
                dispatcher.a(task);
                if (size != dispatcher.b.size()) {
                    Collections.sort(dispatcher.b);
                }
            }
        }
        dispatcher.h.decrementAndGet();
    }

    /**
     * If installing the HTTP client throws, the error is only printed and the service keeps
     * running.
     */
    private void setOkDownloadHttpClient() {
        OkHttpClient.Builder     builder1 = new OkHttpClient.Builder();
        List<ConnectionSpec> specs = Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT);
        builder1.connectionSpecs(specs);
        d_2.a_2    builder2    = new d_2.a_2(SygApp.instance);
        w3.b_2.a_2 httpBuilder = new w3.b_2.a_2();
        httpBuilder.a = builder1;
        builder2.d = httpBuilder;
        builder2.e = new a4.b_2();
        try {
            d_2.a(builder2.a());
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
        // Created before any onStartCommand, so the listeners always find both objects set.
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
        return super.onStartCommand(intent, flags, startId);
    }
}
