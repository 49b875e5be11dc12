package db;

import android.util.Log;

import java.util.Arrays;

/**
 * Logs of the one-key-login tasks: a tag, a message and any extra values appended.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void info(String tag, String msg, Object... extras) {
        Log.i(tag, msg + Arrays.toString(extras));
    }

    public static void error(String tag, String msg, Throwable e, Object... extras) {
        Log.e(tag, msg + Arrays.toString(extras), e);
    }
}
