// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core.proxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqmini.sdk.launcher.core.IMiniAppContext;
import com.tencent.qqmini.sdk.launcher.model.ShareData;
import com.tencent.qqmini.sdk.launcher.ui.MoreItem;
import com.tencent.qqmini.sdk.launcher.ui.MoreItemList;

import java.util.ArrayList;

public abstract class ShareProxy {
    public int getDefaultShareTarget() {
        return 0;
    }

    public boolean isShareTargetAvailable(Context context, int shareTarget) {
        return false;
    }

    public ArrayList<MoreItem> createMoreItems(MoreItemList.Builder builder) {
        return builder.build();
    }

    public void share(Activity activity, ShareData data) {
    }

    public void onShareActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Opens the SDK's share panel for the running app; the stand-in has no panel. */
    public void showSharePanel(IMiniAppContext miniAppContext) {
    }
}
