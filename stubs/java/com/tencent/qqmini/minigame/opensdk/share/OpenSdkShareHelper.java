// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.minigame.opensdk.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.qqmini.sdk.launcher.model.ShareData;

import java.util.ArrayList;
import java.util.List;

/**
 * Share through QQ / WeChat open SDKs. The stand-in has neither app: a target is never available,
 * and each share is recorded and goes nowhere.
 */
public class OpenSdkShareHelper {
    private static final List<String> SHARES = new ArrayList<>();

    public boolean isShareTargetAvailable(Context context, int shareTarget) {
        return false;
    }

    public void shareToQQ(Activity activity, ShareData data) { record("qq", data); }

    public void shareToQZone(Activity activity, ShareData data) { record("qzone", data); }

    public void shareToWxSession(Activity activity, ShareData data) { record("wx_session", data); }

    public void shareToWxTimeline(Activity activity, ShareData data) { record("wx_timeline", data); }

    public void onShareActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Stand-in only: the shares asked for so far, e.g. "qq:0". */
    public static synchronized List<String> shares() {
        return new ArrayList<>(SHARES);
    }

    private static synchronized void record(String channel, ShareData data) {
        SHARES.add(channel + ":" + (data == null ? -1 : data.shareTarget));
    }
}
