// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core.proxy;

import android.app.Activity;

/** Carrier free-data card tips; none outside QQ. */
public abstract class KingCardProxy {
    public boolean showKingCardTips(Activity activity) {
        return false;
    }
}
