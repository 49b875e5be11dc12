// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.shell;

import android.content.Context;
import android.view.ViewGroup;

public interface IMiniGameCommonManager {
    boolean getIsUseOauth();

    void showOauthLoadingView(Context context, ViewGroup parent);
}
