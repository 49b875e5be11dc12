// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.utils;

import android.app.Activity;
import android.os.Process;

public class ProcessUtil {
    public static void killProcess(int pid) {
        Process.killProcess(pid);
    }

    /** Finishes the activity's task; the game process of the real SDK then ends. */
    public static void exitProcess(Activity activity) {
        if (activity != null) {
            activity.finishAndRemoveTask();
        }
    }
}
