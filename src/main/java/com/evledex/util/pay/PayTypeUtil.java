/*
 * Builds a bit mask of the payment options the device supports from an NFC feature check and
 * package lookups. Each option has its own bit, and the Alipay check always sets exactly one of
 * its two bits.
 */
package com.evledex.util.pay;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

class PayTypeUtil {

    private static final int PAY_TYPE_NOT_SUPPORT = 0;

    /**
     * Distinct powers of two, so options combine with |; getPayType never sets PAY_TYPE_WECHAT.
     */
    private static final int PAY_TYPE_NFC = 1 << 0;
    private static final int PAY_TYPE_WECHAT = 1 << 1;
    private static final int PAY_TYPE_ALIPAY_NO_PASSWORD_NOT_SUPPORT = 1 << 2;
    private static final int PAY_TYPE_ALIPAY_NO_PASSWORD = 1 << 3;
    private static final int PAY_TYPE_NOW_WECHAT = 1 << 4; //现在微信访问平台支付

    /**
     * Example: NFC and Alipay present and the other package missing gives 1 | 8 = 9; nothing
     * present gives 4.
     */
    public static int getPayType(Context context) {
        int payType = PAY_TYPE_NOT_SUPPORT;

        if (isSupportNFC(context)) {
            payType |= PAY_TYPE_NFC;
        }

        if(isSupportAlipay(context)) {
            payType |= PAY_TYPE_ALIPAY_NO_PASSWORD;
        } else {
            payType |= PAY_TYPE_ALIPAY_NO_PASSWORD_NOT_SUPPORT;
        }
        if (isSupportWechat(context)) {
            payType |= PAY_TYPE_NOW_WECHAT;
        }
        return payType;
    }

    public static boolean isSupportNFC(Context context) {
        PackageManager pm  = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_NFC);
    }

    /**
     * getPackageInfo throws when the package is absent, and the catch turns that into false.
     */
    public static boolean isSupportWechat(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            return packageInfo != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSupportAlipay(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo("com.eg.android.AlipayGphone", PackageManager.GET_ACTIVITIES);
            return packageInfo != null;
        } catch (Exception e) {
            return false;
        }
    }

}
