// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core.proxy;

import android.content.Context;

import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

public abstract class MiniGameProxy {
    public interface TokenRefreshCallback {
        void onTokenRefreshed(boolean success);
    }

    /** Returns true when the host refreshed the token itself. */
    public boolean handleTokenInvalid(Context context, MiniAppInfo miniAppInfo, int status, TokenRefreshCallback callback) {
        return false;
    }
}
