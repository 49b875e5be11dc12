package db;

import event.ReportEvent;

/**
 * Adds one report to the dispatcher's queue and flushes it.
 */
public final class ReportRunnable implements Runnable {
    public final ReportDispatcher dispatcher;
    public final ReportEvent event;

    public ReportRunnable(ReportDispatcher dispatcher, ReportEvent event) {
        this.dispatcher = dispatcher;
        this.event = event;
    }

    @Override
    public void run() {
        this.dispatcher.queue.add(this.event);
        ReportDispatcher.flush(this.dispatcher);
    }
}
