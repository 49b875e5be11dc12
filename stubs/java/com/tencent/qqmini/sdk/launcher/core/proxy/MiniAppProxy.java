// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core.proxy;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Host identity and app details. */
public abstract class MiniAppProxy {
    public abstract String getAccount();

    public abstract String getPlatformId();

    public abstract String getAppName();

    public abstract String getAppVersion();

    public abstract boolean isDebugVersion();

    /** Loads an image for the SDK; the stand-in host has no image loader and answers the default. */
    public Drawable getDrawable(Context context, String url, int width, int height, Drawable defaultDrawable) {
        return defaultDrawable;
    }
}
