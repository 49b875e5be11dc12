// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.core.manager;

import android.content.Intent;

import com.tencent.qqmini.sdk.launcher.shell.IActivityResultListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands activity results to the listeners that asked for them. */
public class ActivityResultManager {
    private static final ActivityResultManager INSTANCE = new ActivityResultManager();

    private final List<IActivityResultListener> listeners = new CopyOnWriteArrayList<>();

    public static ActivityResultManager g() {
        return INSTANCE;
    }

    public void addActivityResultListener(IActivityResultListener listener) {
        listeners.add(listener);
    }

    public void removeActivityResultListener(IActivityResultListener listener) {
        listeners.remove(listener);
    }

    public void notifyActivityResultListener(int requestCode, int resultCode, Intent data) {
        for (IActivityResultListener listener : listeners) {
            if (listener.doOnActivityResult(requestCode, resultCode, data)) {
                break;
            }
        }
    }
}
