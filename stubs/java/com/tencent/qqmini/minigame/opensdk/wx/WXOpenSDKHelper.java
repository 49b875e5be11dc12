// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.minigame.opensdk.wx;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXOpenSDKHelper {
    /** The WeChat API object; without the WeChat app it reports WeChat as not installed. */
    public static IWXAPI getWXAPI(Context context) {
        return context == null ? null : WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
    }
}
