package helper;

import com.tencent.qqmini.sdk.launcher.log.QMLog;

/**
 * Logging of a message built from a prefix and a value.
 */
public final class StringHelper {
    private StringHelper() {
    }

    public static void logConcat(StringBuilder prefix, String value, String tag) {
        prefix.append(value);
        QMLog.i(tag, prefix.toString());
    }
}
