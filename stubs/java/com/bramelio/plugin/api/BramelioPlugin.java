// Stand-in for the bramelio pay plugin (com.bramelio.plugin); not the real SDK.
package com.bramelio.plugin.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bramelio.plugin.manager.route.dto.ResponseParams;
import com.bramelio.plugin.manager.route.impl.ReceivePayResult;

/**
 * Entry point of the pay plugin. The stand-in opens no pay screen: every payment ends as cancelled
 * by the user (respCode "02"), so nothing is ever paid.
 */
public class BramelioPlugin {

    private static final String RESP_CODE_CANCEL = "02";

    private static final BramelioPlugin INSTANCE = new BramelioPlugin();

    private ReceivePayResult receiver;

    private BramelioPlugin() {
    }

    public static BramelioPlugin getInstance() {
        return INSTANCE;
    }

    public BramelioPlugin init(Activity activity) {
        return this;
    }

    public BramelioPlugin setCallResultReceiver(ReceivePayResult receiver) {
        this.receiver = receiver;
        return this;
    }

    public void pay(String orderInfo) {
        final ReceivePayResult target = receiver;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            ResponseParams params = new ResponseParams();
            params.respCode = RESP_CODE_CANCEL;
            params.respMsg = "user cancelled";
            target.onBramelioTransResult(params);
        });
    }
}
