package app.sync;

/**
 * Shared tracking state: serverTimeDiff is server time minus local time in ms, set from init.
 */
public final class Tracker {
    public static long serverTimeDiff;

    private Tracker() {
    }
}
