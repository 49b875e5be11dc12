// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.minigame.external.proxy;

import android.graphics.drawable.Drawable;

import com.tencent.qqmini.sdk.launcher.core.IMiniAppContext;

import java.util.Map;

/** Channel information the host supplies to the SDK. */
public abstract class IMiniGameChannelInfoProxy {
    public abstract String getAppName();

    public abstract Drawable getAppIcon();

    public abstract String getAppVersion();

    public abstract String getAmsAppId();

    public abstract String getPlatformId();

    public abstract boolean isDebugVersion();

    public abstract Map<String, String> getExtInfo();

    /** false: the SDK shows its own "more" panel. */
    public boolean onCapsuleButtonMoreClick(IMiniAppContext miniAppContext) {
        return false;
    }
}
