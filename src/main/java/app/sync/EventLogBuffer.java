/*
 * Batches EventLogEntry objects in memory and uploads them as one JSON array. flush serializes the
 * queue with Gson into comma-terminated text, empties the queue and hands the text to a pooled
 * MultiTaskRunnable. sendToRemote wraps such text in brackets and posts it through
 * ApiClient.getServiceB().uploadEventLog. loadAndSendLog sends the contents of a log file in the
 * external files directory and then deletes that file.
 */
package app.sync;

import app.common.CommonUtil2;
import app.log.Logger2;
import app.model.EventLogEntry;
import app.net.ApiClient;
import app.net.ApiObserver;
import app.net.RequestHelper;
import app.ui.callbacks.MultiTaskRunnable;
import app.util.ThreadPoolUtil;

import com.google.gson.Gson;
import com.evledex.SygApp;
import com.evledex.tos.ResponseTO;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingQueue;

import okio.BufferedSource;

public final class EventLogBuffer {
    public static long serverTimeOffsetMs = 10000L;
    public static EventLogBuffer instance;
    public final Gson gson;
    public final LinkedBlockingQueue<EventLogEntry> pendingEvents;

    public EventLogBuffer() {
        pendingEvents = new LinkedBlockingQueue<>();
        gson = new Gson();
    }

    /**
     * temp must be a non-empty run of JSON objects, each followed by a comma; "{a},{b}," becomes
     * "[{a},{b}]" once the trailing comma is dropped.
     */
    public static void sendToRemote(String temp) {
        StringBuilder logBulk = new StringBuilder("[");
        logBulk.append(temp);
        logBulk.deleteCharAt(logBulk.length() - 1);
        logBulk.append("]");

        final String result = logBulk.toString();
        Logger2.log("j", "send to remote = " + result);

        // The observer reads nothing from the response and ignores errors, so a failed upload is
        // neither kept nor reported.
        ApiObserver apiObserver = new ApiObserver(null) {
            @Override
            public final void onNext(Object o) {
                ResponseTO responseTO = (ResponseTO) o;
            }

            @Override
            public final void onError(Throwable e) {

            }
        };
        RequestHelper.request(ApiClient.getServiceB().uploadEventLog(result), apiObserver);
    }

    public final void flush() {
        if (pendingEvents.size() == 0) {
            return;
        }
        Iterator<EventLogEntry> it = pendingEvents.iterator();
        StringBuilder temp = new StringBuilder();
        while (it.hasNext()) {
            EventLogEntry e = it.next();
            temp.append(gson.toJson(e));
            temp.append(",");
        }
        pendingEvents.clear();
        ThreadPoolUtil.pool.execute(new MultiTaskRunnable(this, temp.toString(), 2));
    }

    /**
     * Synchronized so that two calls on the same instance cannot read and delete the file at once;
     * if the file is missing, it returns without making a request.
     */
    public final synchronized void loadAndSendLog() {
        final File storeDir = new File(SygApp.instance.getExternalFilesDir(null), "syg_event_log.log");
        if (!storeDir.exists()) {
            return;
        }

        try {
            // Read file
            BufferedSource logFileSource = CommonUtil2.bufferedSink(CommonUtil2.fileSource(storeDir));
            String logBulk = logFileSource.readUtf8();
            logFileSource.close();

            // Send to remote
            sendToRemote(logBulk);

            // delete log file
            storeDir.delete();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
