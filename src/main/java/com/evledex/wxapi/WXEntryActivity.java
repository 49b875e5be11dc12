/*
 * Receives WeChat SDK callbacks after a login attempt and forwards the result over EventBus.
 * onCreate passes the launching intent to the shared API object, which calls back into onResp;
 * onResp posts a WechatLoginEvent and closes the activity.
 */
package com.evledex.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.evledex.tos.events.WechatLoginEvent;
import com.evledex.util.LOG;
import com.evledex.util.WechatLoginHelper;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "wechat_login";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on WechatLoginHelper.wxapi being set before WeChat opens this activity.
        WechatLoginHelper.wxapi.handleIntent(getIntent(), this);
    }


    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        LOG.e(TAG, "baseResp.errCode：" + baseResp.errCode + "，baseResp.errStr：" + baseResp.errStr);
        WechatLoginEvent event = new WechatLoginEvent();
        event.errCode = baseResp.errCode;
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The auth code is read only on success, so failed events carry just errCode.
            event.code = ((SendAuth.Resp) baseResp).code;
        }
        EventBus.getDefault().post(event);
        // Finishing after posting keeps this callback activity from staying open.
        finish();
    }

}
