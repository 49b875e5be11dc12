// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core;

import android.app.Activity;

import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

public interface IMiniAppContext {
    Activity getAttachedActivity();

    MiniAppInfo getMiniAppInfo();

    Object performAction(Object action);
}
