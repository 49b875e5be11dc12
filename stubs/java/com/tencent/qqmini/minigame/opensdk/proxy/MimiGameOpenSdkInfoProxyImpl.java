// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.minigame.opensdk.proxy;

import android.content.Context;

import com.tencent.qqmini.sdk.launcher.core.proxy.MiniGameProxy;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

/** Default open-SDK proxy: no token refresh of its own. */
public class MimiGameOpenSdkInfoProxyImpl extends MiniGameProxy {
    @Override
    public boolean handleTokenInvalid(Context context, MiniAppInfo miniAppInfo, int status, MiniGameProxy.TokenRefreshCallback callback) {
        return false;
    }
}
