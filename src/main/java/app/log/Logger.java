package app.log;

import android.util.Log;

/**
 * Logs a message tagged with the caller's place, e.g. "MiniGameHelper.kt:34".
 */
public final class Logger {
    private Logger() {
    }

    /**
     * @param priority an android.util.Log priority, e.g. Log.DEBUG (3) or Log.WARN (5)
     */
    public static void log(int priority, StackTraceElement caller, Object msg) {
        String tag = caller == null ? "syg" : caller.getFileName() + ":" + caller.getLineNumber();
        String where = caller == null ? "" : caller.getMethodName() + "(): ";
        Log.println(priority, tag, where + msg);
    }
}
