// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.utils;

public class QUAUtil {
    /** The host is this app, not QQ. */
    public static boolean isQQApp() {
        return false;
    }

    public static boolean isDemoApp() {
        return false;
    }

    public static boolean isMicroApp() {
        return false;
    }

    /** The host's QUA string; this stand-in has no host version. */
    public static String getQUA() {
        return "";
    }

    public static String getPlatformQUA() {
        return "";
    }

    public static String getLoginType() {
        return "";
    }
}
