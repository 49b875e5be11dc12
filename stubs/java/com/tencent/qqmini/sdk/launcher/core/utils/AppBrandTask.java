// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core.utils;

import android.os.Looper;

import com.tencent.qqmini.sdk.core.manager.ThreadManager;

public class AppBrandTask {
    public static void runTaskOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            ThreadManager.getUIHandler().post(task);
        }
    }
}
