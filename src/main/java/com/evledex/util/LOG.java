package com.evledex.util;

import android.util.Log;

/**
 * 日志：只在 DEBUG 时输出
 */
public final class LOG {

    public static boolean DEBUG = false;

    private LOG() {
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
