// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core;

import android.content.Context;

/** A running mini app / game. */
public abstract class BaseRuntime implements IBaseAppContext, IMiniAppContext {
    public abstract Context getContext();

    public abstract boolean isMiniGame();
}
