/*
 * Drives a payment shown in a WebView. The constructor registers a broadcast receiver for the
 * agreement result and builds a Handler whose callback parses in-app payment results. Outcomes go
 * through reportResult, which loads the signed order result URL into the WebView, and through
 * setPayStatus, which records success in paySucceeded. isResultUrl recognises that same URL, so
 * other code can tell whether the page has reached a result. Loading-dialog helpers and a
 * synchronized network check share the activity and the checking flag.
 */
package pay.helper;

import config.ApiConfig;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.WebView;

import app.account.AccountManager;
import app.dialog.LoadingDialog;
import app.minigame.MiniGameHelper;

import com.evledex.accountshare.UserTO;

import java.util.HashMap;

public final class PayHelper {

    static {
        new HashMap<>();
    }

    public final WebView webView;
    public Activity activity;
    /**
     * Static, so one value is shared by every PayHelper. Each constructor overwrites it from the
     * intent, and it is false when the intent or its extras are missing.
     */
    public static boolean payFlag;
    public LoadingDialog loadingDialog;
    public boolean paySucceeded = false;
    public boolean resultReported = false;
    public boolean checking = false;
    /** Set once the web page reaches a pay result page. */
    public boolean payFinished = false;
    /** Set when the first Alipay client page is taken over. */
    public boolean alipayStarted = false;
    /** Back asks before leaving an unfinished payment. */
    public static boolean showExitConfirm = true;
    public final PayResultReceiver resultReceiver = new PayResultReceiver();
    /**
     * Handler(Callback) binds to the constructing thread's Looper, so the helper must be built on
     * a thread that has one.
     */
    public Handler handler;

    public PayHelper(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        activity.registerReceiver(resultReceiver, new IntentFilter("com.dorrevik.action.alipay_agreement_result"));
        Intent intent = this.activity.getIntent();
        if (intent == null) {
            payFlag = false;
        } else {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                payFlag = false;
            } else {
                PayHelper.payFlag = extras.getBoolean("KEY_PAY_FLAG", false);
                extras.getString("KEY_PAY_TRANS_NO");
                extras.getString("KEY_PAY_PRODUCT_NAME");
                extras.getString("KEY_PAY_PRODUCT_BODY");
            }
        }
        handler = new Handler(new PayMessageCallback(this));
    }

    public static void reportResult(PayHelper helper, int resultCode, String resultMsg) {
        // Code -2 is the cancel code from PayMessageCallback. It returns before any URL is built,
        // so a cancelled payment loads no result page.
        if (resultCode == -2) return;
        String orderSeqId = null;
        if (helper.webView == null) {
        } else {
            Activity activity = helper.activity;
            WebView web = helper.webView;
            // The base comes from ApiConfig.url with "order/getResult.do" appended as a path
            // segment, which is the path isResultUrl looks for.
            Uri.Builder builder = Uri.withAppendedPath(Uri.parse(ApiConfig.url("https://paysrv.pay.example/")), "order/getResult.do").buildUpon();
            UserTO user = AccountManager.currentUser;
            // With no signed-in user, mid is 0 and the token is empty, and both still go into the
            // signature and the query.
            long mid = user != null ? user.getMid() : 0L;
            String token = user != null ? user.getToken() : "";
            PayUrlBuilder.appendSignedParams(activity, builder, mid, token);
            PayUrlBuilder.putParam(builder, "seqId", orderSeqId);
            PayUrlBuilder.putParam(builder, "code", String.valueOf(resultCode));
            PayUrlBuilder.putParam(builder, "msg", resultMsg);
            String finalUrl = builder.build().toString();
            web.loadUrl(finalUrl);
        }
    }

    /**
     * True only for a non-empty URL containing the result path that reportResult loads; null or
     * empty gives false.
     */
    public static boolean isResultUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        return url.contains("/order/getResult.do");
    }

    public final void dismissLoading() {
        Dialog dialog = loadingDialog;
        if (dialog != null && dialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The non-cancelable dialog is built once and reused. Each call resets its padded text and
     * shows it only if hidden, so repeated calls do not stack dialogs.
     */
    public final void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity, "加载中");
            loadingDialog.setCancelable(false);
        }
        if (!TextUtils.isEmpty("加载中")) {
            loadingDialog.messageView.setText("    加载中    ");
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Synchronized on this helper. While checking is set, or with no network, a call only hides
     * the loading dialog; otherwise it sets checking, so later calls stop at the first test.
     */
    public final synchronized void checkAndStart(Activity activity) {
        if (checking) {
            dismissLoading();
            return;
        }
        if (!MiniGameHelper.checkNetwork(activity)) {
            dismissLoading();
            return;
        }
        checking = true;
    }

    public final synchronized void release() {
    }

    /** Listens for the pay result broadcast before a native pay flow starts. */
    public final void registerPayReceiver() {
        activity.registerReceiver(resultReceiver, new IntentFilter("com.dorrevik.action.alipay_agreement_result"));
    }

    /** Alipay is missing or already in use: the payment fails. */
    public final void onAlipayUnavailable() {
        reportResult(this, -1, "支付失败");
        setPayStatus(this, "FAILED");
    }

    /**
     * No WeChat pay client answers on this device, so the order stays unpaid.
     */
    public final void startWechatPay() {
        reportResult(this, -1, "支付失败");
        setPayStatus(this, "FAILED");
    }

    /**
     * No Alipay client answers on this device, so the agreement is not signed.
     */
    public final void startAlipaySign(Activity activity) {
        webView.loadUrl("javascript:agreementPayFail()");
        setPayStatus(this, "FAILED");
    }

    /**
     * Only SUCCESS changes state, by setting paySucceeded. Every other status, null included,
     * leaves the helper untouched.
     */
    public static void setPayStatus(PayHelper helper, String status) {
        if ("SUCCESS".equals(status)) {
            helper.paySucceeded = true;
        } else if ("FAILED".equals(status)) {
        } else {
            if ("CANCEL".equals(status)) {
            }
        }
    }


    final class PayResultReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // A missing KEY_DATA extra reads as false and counts as failure. Success reports code
            // 200 to the result page; failure calls the page's agreementPayFail() script instead.
            boolean success = intent.getBooleanExtra("KEY_DATA", false);
            if (success) {
                PayHelper.reportResult(PayHelper.this, 200, "支付成功");
                PayHelper.setPayStatus(PayHelper.this, "SUCCESS");
            } else {
                PayHelper.setPayStatus(PayHelper.this, "FAILED");
                PayHelper.this.webView.loadUrl("javascript:agreementPayFail()");
            }
        }
    }
}
