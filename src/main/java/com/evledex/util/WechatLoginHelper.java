package com.evledex.util;

import com.evledex.SygApp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录用的 IWXAPI，WXEntryActivity 用它处理微信回调
 */
public final class WechatLoginHelper {

    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";

    public static IWXAPI wxapi = WXAPIFactory.createWXAPI(SygApp.instance, WX_APP_ID, false);

    private WechatLoginHelper() {
    }
}
