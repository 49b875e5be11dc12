// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.core.utils;

public class StringUtil {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
