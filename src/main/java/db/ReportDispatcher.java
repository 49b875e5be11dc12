package db;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.qqmini.sdk.launcher.log.QMLog;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Queue of the mini-game reporter. Reports are added on its own thread; flush() hands them on.
 * This build has no report server, so a flush only logs and drops what was queued.
 */
public final class ReportDispatcher {
    public static final ReportDispatcher instance = new ReportDispatcher();

    public final Handler handler;
    public final Queue<Object> queue = new ConcurrentLinkedQueue<>();
    public final Queue<Object> priorityQueue = new ConcurrentLinkedQueue<>();

    private ReportDispatcher() {
        HandlerThread thread = new HandlerThread("mini_report");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static void flush(ReportDispatcher dispatcher) {
        Object report;
        while ((report = dispatcher.priorityQueue.poll()) != null) {
            QMLog.d("MiniProgramLpReportDC04", "report " + report);
        }
        while ((report = dispatcher.queue.poll()) != null) {
            QMLog.d("MiniProgramLpReportDC04", "report " + report);
        }
    }
}
