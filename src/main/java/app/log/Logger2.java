package app.log;

import android.util.Log;

/**
 * Static tag + message logger. Nothing is written unless debug mode is on; SygApp turns it on at
 * start when a vendorapp/debug marker file exists.
 */
public final class Logger2 {
    /** Debug mode switch, off by default. */
    public static boolean debugEnabled;

    private Logger2() {
    }

    public static void log(String tag, String msg) {
        if (debugEnabled) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
