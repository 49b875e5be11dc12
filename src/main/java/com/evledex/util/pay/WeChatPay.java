/*
 * Starts a payment through the Bramelio plugin: the plugin instance is created from the activity
 * on the first call and reused afterwards. Each call to pay registers a fresh result receiver
 * before starting the payment with payInfo, so the receiver from the latest call handles the
 * result.
 */
package com.evledex.util.pay;

import android.app.Activity;

import com.bramelio.plugin.api.BramelioPlugin;
import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;

public class WeChatPay {

    private static final int PAY_RESULT_SUCCESS = 0;
    private static final int PAY_RESULT_FAILED = -1;
    private static final int PAY_RESULT_CANCEL = -2;

    private BramelioPlugin weChatPlugin;

    public void pay(Activity activity, String payInfo) {
        if (weChatPlugin == null) {
            weChatPlugin = BramelioPlugin.getInstance().init(activity);
        }
        // The receiver is set on every call, so it replaces any receiver set by an earlier call.
        weChatPlugin.setCallResultReceiver(new ReceivePayResult() {
            @Override
            public void onBramelioTransResult(ResponseParams responseParams) {
                // A null response is ignored, so the switch below never dereferences it.
                if (responseParams == null) {
                    return;
                }
                // result codes are recognised but not acted upon
                switch (responseParams.respCode) {
                    case "00":
                        break;
                    case "01":
                        break;
                    case "02":
                        break;
                    case "03":
                        break;
                    default:
                        break;
                }
            }
        }).pay(payInfo);
    }

}
