// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.minigame.opensdk.proxy;

import android.content.Context;

/** The host's server side of the WeChat login: trades the auth code for a login. */
public abstract class MiniGameOpenSdkProxy {
    /** A host without that service answers failure. */
    public void wxAuth(Context context, String code, IWXRequestListener listener) {
        if (listener != null) {
            listener.onRequestFailed(-1, "wxAuth not supported");
        }
    }
}
