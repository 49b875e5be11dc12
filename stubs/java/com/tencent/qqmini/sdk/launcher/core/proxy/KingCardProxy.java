// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core.proxy;

import android.view.View;

import com.tencent.qqmini.sdk.launcher.core.IMiniAppContext;

/** Carrier free-data card tips; none outside QQ. */
public abstract class KingCardProxy {
    public boolean showKingCardTips(IMiniAppContext miniAppContext, View anchor) {
        return false;
    }
}
