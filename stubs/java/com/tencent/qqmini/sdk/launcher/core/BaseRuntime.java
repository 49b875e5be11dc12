// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core;

import android.content.Context;

import com.tencent.qqmini.sdk.launcher.model.ShareState;

/** A running mini app / game. */
public abstract class BaseRuntime implements IBaseAppContext, IMiniAppContext {
    private final ShareState recordShareState = new ShareState();

    public abstract Context getContext();

    public abstract boolean isMiniGame();

    /** Share options of the panel shown after a recording. */
    public ShareState getRecordShareState() {
        return recordShareState;
    }
}
