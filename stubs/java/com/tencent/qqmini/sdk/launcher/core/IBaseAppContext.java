// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core;

import android.app.Activity;

public interface IBaseAppContext {
    Activity getAttachedActivity();
}
