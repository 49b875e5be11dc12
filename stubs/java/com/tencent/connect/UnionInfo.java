// Stand-in for QQ Connect SDK (com.tencent.connect); not the real SDK.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/** Asks QQ for the union id of the session's user. */
public class UnionInfo {
    private final QQToken token;

    public UnionInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** No QQ server is reachable from the stand-in: the request ends in an error. */
    public void getUnionId(final IUiListener listener) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (token == null || !token.isSessionValid()) {
                listener.onError(new UiError(-1, "token is invalid", null));
            } else {
                listener.onError(new UiError(-2, "network unavailable", null));
            }
        });
    }
}
