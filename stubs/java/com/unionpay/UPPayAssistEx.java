// Stand-in for UnionPay payment SDK (com.unionpay); not the real SDK.
package com.unionpay;

import android.app.Activity;

/** Starts a UnionPay payment. The stand-in starts nothing, so the order stays unpaid. */
public class UPPayAssistEx {

    /** The UnionPay plug-in is not installed. */
    private static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
