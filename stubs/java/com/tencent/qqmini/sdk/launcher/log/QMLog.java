// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.log;

import android.util.Log;

/** Log of the SDK; here it forwards to android.util.Log. */
public class QMLog {
    public static boolean isColorLevel() { return true; }
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void d(String tag, String msg, Throwable t) { Log.d(tag, String.valueOf(msg), t); }
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void i(String tag, String msg, Throwable t) { Log.i(tag, String.valueOf(msg), t); }
    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg, Throwable t) { Log.w(tag, String.valueOf(msg), t); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }
}
