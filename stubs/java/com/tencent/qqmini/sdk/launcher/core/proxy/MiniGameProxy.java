// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core.proxy;

import android.content.Context;

import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

public abstract class MiniGameProxy {
    public interface TokenRefreshCallback {
        void onTokenRefreshed(boolean success);
    }

    /** The host's answer to an invalid account: check again, or give up. */
    public interface IMiniGameAccountCallback {
        void reCheck();

        void ignore();
    }

    /** Returns true when the host refreshed the token itself. */
    public boolean handleTokenInvalid(Context context, MiniAppInfo miniAppInfo, int status, TokenRefreshCallback callback) {
        return false;
    }

    /** A host that can't log the user in again gives up. */
    public void handleAccountInvalid(Context context, MiniAppInfo miniAppInfo, int errorType, IMiniGameAccountCallback callback) {
        if (callback != null) {
            callback.ignore();
        }
    }
}
