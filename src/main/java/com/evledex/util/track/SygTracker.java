/*
 * Buffers tracking events in memory, appends them as comma-terminated JSON records to a log file
 * in the app's external files directory, and uploads that file as a JSON array. track builds a
 * record and queues it. saveToLocal drains the queue to a pool thread, which appends to the file
 * and calls uploadLog once the file passes 2 KB or the batch holds a first_down record. A failed
 * upload appends its records back to the file.
 */
package com.evledex.util.track;

import com.google.gson.Gson;
import com.evledex.SygApp;
import com.evledex.datas.AccountManager;
import com.evledex.nets.BaseObserver;
import com.evledex.nets.SygNetService;
import com.evledex.tos.ResponseTO;
import com.evledex.tos.track.TrackTo;
import com.evledex.util.CommonUtil;
import com.evledex.util.LOG;
import com.evledex.util.ThreadPoolUtil;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class SygTracker {

    private static final String TAG = "SygTracker";

    private static final String LOG_FILE_NAME = "syg_event_log.log";
    /**
     * Size in bytes (2048) that the file must exceed, checked after each append, before an upload
     * starts.
     */
    private static final int FILE_MAX_SIZE = 2 * 1024;

    /**
     * Offset in milliseconds added to the device clock to produce event times. It is public and
     * non-final, so other code can replace it.
     */
    public static long TIME_DIFF = 10000;

    private static SygTracker instance;

    private BlockingQueue<TrackTo> events = new LinkedBlockingQueue<>();

    private Gson gson = new Gson();

    private SygTracker() {
    }

    /**
     * The instance is created lazily on the first call, with no locking around the null check.
     */
    public static SygTracker get() {
        if (instance == null)
            instance = new SygTracker();
        return instance;
    }

    public void track(String event, String eventName, String eventParam, boolean immediatelySend) {
        TrackTo trackTo = new TrackTo();
        trackTo.eventName = eventName;
        trackTo.eventParam = eventParam;
        trackTo.eventType = event;
        trackTo.mid = CommonUtil.toLong(AccountManager.getMid());
        trackTo.eventTime = getServerTime();
        addEvent(trackTo, immediatelySend);
    }

    private void addEvent(TrackTo to, boolean immediatelySend) {
        events.add(to);
        // When both conditions hold, the first saveToLocal empties the queue, so the second call
        // sees size 0 and returns at once.
        if (immediatelySend) {
            saveToLocal();
        }
        if (events.size() >= 10) {
            saveToLocal();
        }
    }

    public void saveToLocal() {
        // An empty queue writes nothing and starts no thread.
        if (events.size() == 0) return;
        Iterator<TrackTo> iterator = events.iterator();
        StringBuilder all = new StringBuilder();
        while (iterator.hasNext()) {
            TrackTo next = iterator.next();
            all.append(gson.toJson(next)).append(",");
        }
        // 队列元素全部转化成字符串，需要清空队列
        events.clear();
        // The record looks like {...},{...}, where every JSON object ends with a comma so that
        // batches can be appended one after another.
        String record = all.toString();
        // 存储文件涉及到文件的读写，在线程池中完成
        ThreadPoolUtil.execute(() -> saveToFile(record));
    }

    private synchronized void saveToFile(String record) {
        File file = new File(SygApp.get().getExternalFilesDir(null), LOG_FILE_NAME);
        try {
            if (!file.exists()) file.createNewFile();
            BufferedSink sink = Okio.buffer(Okio.appendingSink(file));
            sink.writeUtf8(record);
            sink.close();
            long fileSize = file.length();
            LOG.d(TAG, "file size = " + fileSize);
            // The first_down check looks at this batch only, not at the whole file.
            if (fileSize > FILE_MAX_SIZE
                    || record.contains("first_down")/*首次下载马上传输*/)
                uploadLog();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized on the same instance as saveToFile and restoreToFile, so reading and deleting
     * the file cannot interleave with an append.
     */
    public synchronized void uploadLog() {
        File file = new File(SygApp.get().getExternalFilesDir(null), LOG_FILE_NAME);
        if (!file.exists()) return;
        try {
            BufferedSource source = Okio.buffer(Okio.source(file));
            String log = source.readUtf8();
            source.close();
            sendToRemote(log);
            // The file is deleted once the request has been issued; if the request fails, the
            // observer writes the records back to the file.
            file.delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void sendToRemote(String logs) {
        StringBuilder stringBuilder = new StringBuilder();
        // The receiver is evaluated before the argument, so the length already includes logs. For
        // example, content {a},{b}, becomes [{a},{b}], with the final comma dropped.
        stringBuilder.append("[")
                .append(logs)
                .deleteCharAt(stringBuilder.length() - 1)
                .append("]");
        String postStr = stringBuilder.toString();
        LOG.d(TAG, "send to remote = " + postStr);
        SygNetService.uploadLog(postStr, new BaseObserver<ResponseTO>(null) {
            @Override
            public void onError(Throwable throwable) {
                // The failed batch is appended on a pool thread after any records written since
                // the upload, so the order in the file can differ from the event order.
                ThreadPoolUtil.execute(() -> restoreToFile(logs));
            }

            @Override
            public void onNext(ResponseTO responseTO) {
                // empty
            }
        });
    }

    private synchronized void restoreToFile(String logs) {
        File file = new File(SygApp.get().getExternalFilesDir(null), LOG_FILE_NAME);
        try {
            BufferedSink sink = Okio.buffer(Okio.appendingSink(file));
            sink.writeUtf8(logs);
            sink.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private long getServerTime() {
        return System.currentTimeMillis() + TIME_DIFF;
    }
}
