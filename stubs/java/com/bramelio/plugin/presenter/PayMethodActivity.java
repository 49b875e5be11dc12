// Stand-in for the bramelio pay plugin (com.bramelio.plugin); not the real SDK.
package com.bramelio.plugin.presenter;

import android.os.Handler;
import android.os.Looper;

/**
 * The plugin's pay-method screen. Only the members the app's pay glue uses, with the names the
 * shipped plugin has: the loading dialog a, the result handler m, the order fields e/f_2/g/h/i,
 * the order k and the static accessors.
 */
public class PayMethodActivity extends BasePresenter {

    public static int[] n = new int[0];

    public PayLoading a = new PayLoading();
    public Handler m = new Handler(Looper.getMainLooper());
    public Object k = new Object();
    public String e;
    public String f_2;
    public String g;
    public String h;
    public String i;

    private String payChannel;
    private boolean launched;
    private String orderNo;

    /** The chosen pay channel. */
    public static String g(PayMethodActivity activity) {
        return activity.payChannel;
    }

    /** Whether a channel's pay screen was opened. */
    public static void h(PayMethodActivity activity, Boolean launched) {
        activity.launched = launched != null && launched;
    }

    /** Pays with Alipay; the stand-in has no channel, so the screen is closed unpaid. */
    public static void i(PayMethodActivity activity, String payVoucher) {
        activity.finish();
    }

    /** The merchant's app settings. */
    public static Object j(PayMethodActivity activity) {
        return activity.k;
    }

    /** Shows the order; nothing to show in the stand-in. */
    public static void k(PayMethodActivity activity) {
    }

    /** The merchant's order number. */
    public static String l(PayMethodActivity activity) {
        return activity.orderNo;
    }
}
