package com.evledex.util;

import android.content.Context;

/**
 * Xposed 框架检测：能加载 XposedBridge 或调用栈中出现它时视为存在
 */
public final class XposedDetector {

    private static final String XPOSED_BRIDGE = "de.robv.android.xposed.XposedBridge";

    private XposedDetector() {
    }

    public static boolean hasXposed(Context context) {
        try {
            ClassLoader.getSystemClassLoader().loadClass(XPOSED_BRIDGE);
            return true;
        } catch (Throwable ignored) {
            // not loadable
        }
        for (StackTraceElement element : new Throwable().getStackTrace()) {
            if (element.getClassName().startsWith("de.robv.android.xposed")) {
                return true;
            }
        }
        return false;
    }
}
