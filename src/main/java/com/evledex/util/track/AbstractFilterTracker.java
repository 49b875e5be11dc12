/*
 * Gates the four base ITracker events behind Tracker.shouldTrackEvent. Each public method is
 * final: it asks whether its event code is enabled and only then calls the matching
 * package-private do method. Subclasses therefore implement only the reporting and cannot skip the
 * check.
 */
package com.evledex.util.track;

/**
 * 抽象的需要跟踪事件的跟踪器
 */
abstract class AbstractFilterTracker implements ITracker {

    /**
     * Codes passed to Tracker.shouldTrackEvent, one for each gated event.
     */
    public static final int EVENT_ACTIVATE = 1;
    public static final int EVENT_REGIST = 2;
    public static final int EVENT_PAY = 3;
    public static final int EVENT_NEXT_DAY = 4;

    @Override
    public final void activeApp() {
        if (Tracker.shouldTrackEvent(EVENT_ACTIVATE)) {
            doActiveApp();
        }
    }

    abstract void doActiveApp();

    @Override
    public final void regist(String kind) {
        if (Tracker.shouldTrackEvent(EVENT_REGIST)) {
            doRegist(kind);
        }
    }

    abstract void doRegist(String kind);

    @Override
    public final void openNextDay() {
        if (Tracker.shouldTrackEvent(EVENT_NEXT_DAY)) {
            doOpenNextDay();
        }
    }

    abstract void doOpenNextDay();

    @Override
    public final void payed(String price, String contentId) {
        if (Tracker.shouldTrackEvent(EVENT_PAY)) {
            doPayed(price, contentId);
        }
    }

    abstract void doPayed(String price, String contentId);
}
