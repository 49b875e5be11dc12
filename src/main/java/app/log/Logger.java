package app.log;

import android.util.Log;

/**
 * Low-level logger: writes msg at the given android.util.Log priority, tagged with the caller's
 * class and prefixed with its method and line, e.g. "[init:120] msg".
 */
public final class Logger {
    private Logger() {
    }

    public static void log(int priority, StackTraceElement caller, Object msg) {
        String tag = "Logger";
        String where = "";
        if (caller != null) {
            String className = caller.getClassName();
            tag = className.substring(className.lastIndexOf('.') + 1);
            where = "[" + caller.getMethodName() + ":" + caller.getLineNumber() + "] ";
        }
        Log.println(priority, tag, where + msg);
    }
}
