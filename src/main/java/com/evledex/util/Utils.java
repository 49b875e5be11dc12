package com.evledex.util;

import android.os.Build;

/**
 * 系统版本判断
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Android 3.0 及以上
     */
    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
