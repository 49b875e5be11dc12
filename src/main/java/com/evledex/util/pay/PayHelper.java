/*
 * Connects an in-app WebView checkout page with native payment apps and the hosting activity's
 * lifecycle, and turns page URLs, SDK results and activity results into a local result code.
 * shouldOverrideUrlLoading inspects each navigation. Some URLs mark the payment finished and
 * schedule a delayed result, some open an external wallet app through an ACTION_VIEW intent, and
 * others show a loading dialog and set per-channel in-progress flags. Native outcomes arrive
 * through a Handler message, a broadcast or onActivityResult. onNativePayResult loads a result
 * page into the WebView, and callbackPayment records a code from 2000 to 2003. The static map
 * sPayResult, keyed by game id and user mid, keeps posted PayCallbackEvents across helper
 * instances, and the receiver registered in the constructor must be released by destroy.
 */
package com.evledex.util.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.alipay.sdk.app.PayTask;
import com.evledex.SygApp;
import com.evledex.accountshare.UserTO;
import com.evledex.accountshare.core.Util;
import com.evledex.datas.AccountManager;
import com.evledex.tos.GameTO;
import com.evledex.tos.PackageTO;
import com.evledex.uis.widget.LoadingDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayHelper {

    private static final String TAG = "PayHelper";

    /**
     * Handler message type whose obj is the raw result string returned by the Alipay PayTask.
     */
    private static final int MSG_ALI_PAY = 1;

    //支付结果码
    private static final int CODE_PAY_SUCCESS = 200;
    private static final int CODE_PAY_FAILED = -1;
    /**
     * onNativePayResult returns early for this code, so a cancel never loads a result page.
     */
    private static final int CODE_PAY_CANCEL = -2;

    private static final String UD_PAY_MODE = "00";

    /**
     * Any URL containing this path counts as the result page in isPayResultPage, which gates back
     * handling and the delayed FINISH callback.
     */
    public static final String PAY_RESULT_URL = "/order/getResult.do";

    /**
     * Inputs to callbackPayment; FINISH and UNKNOWN both fall into its else branch and yield 2003.
     */
    private static final String PAY_RESULT_SUCCESS = "SUCCESS";
    private static final String PAY_RESULT_FAILED = "FAILED";
    private static final String PAY_RESULT_CANCEL = "CANCEL";
    private static final String PAY_RESULT_UNKNOWN = "UNKNOWN";
    private static final String PAY_RESULT_FINISH = "FINISH";

    private static final String MSG_PAY_SUCCESS = "支付成功";
    private static final String MSG_PAY_FAILED = "支付失败";
    private static final String MSG_PAY_CANCEL = "支付取消";

    /**
     * 支付流水号
     */
    private static final String KEY_PAY_TRANS_NO = "KEY_PAY_TRANS_NO";

    /**
     * Intent extra keys read by parseIntent, together with KEY_PAY_TRANS_NO and KEY_PAY_FLAG.
     */
    private static final String KEY_PAY_PRODUCT_NAME = "KEY_PAY_PRODUCT_NAME";
    private static final String KEY_PAY_PRODUCT_BODY = "KEY_PAY_PRODUCT_BODY";

    private static final String ALIPAY_AGREEMENT_PREFIX = "alipays://platformapi/startapp?appId=20000067&url=";

    /**
     * Action the agreement receiver listens for; it is registered not exported, so only broadcasts
     * from this app reach it.
     */
    private static final String ACTION_ALIPAY_QUICKPAY_RESULT = "com.dorrevik.action.alipay_agreement_result";
    /**
     * Boolean extra of that broadcast; when it is missing it reads as false and is treated as
     * failure.
     */
    public static final String KEY_DATA = "KEY_DATA";

    /**
     * Created lazily by showProgress and reused afterwards.
     */
    private LoadingDialog mProgress;
    private static final String KEY_PAY_FLAG = "KEY_PAY_FLAG";

    /**
     * Static, so results outlive each helper; key is gameId + "_" + mid, e.g. game 42 and mid 7
     * give "42_7", and a later event for the same pair replaces the earlier one.
     */
    private static Map<String, PayCallbackEvent> sPayResult = new HashMap<>();

    /**
     * Copied from the launching intent by parseIntent; an empty mTransNo makes queryPayResult and
     * sendPayCallbackEvent do nothing.
     */
    private String mTransNo;
    private String mProductName;
    private String mProductBody;
    /**
     * Passed into the result page URL by onNativePayResult; only parseSeqId assigns it, so it is
     * null until then.
     */
    private String mSeqId;

    private WebView mWebView;
    private Activity mContext;

    private Handler mHandler;

    private long payAppId;

    /**
     * Once true, back presses leave without the confirm dialog.
     */
    private boolean mIsPayFinished = false;
    /**
     * Per-channel guards: once a flag is set, a repeated navigation for that channel only
     * dismisses the progress dialog and is swallowed.
     */
    private boolean isGetingAlipayParameters = false;
    private boolean isGetingUdpayParameters = false;
    private boolean isGetingNFCParameters = false;
    private boolean isGetingWechatParameters = false;
    private boolean isGetingAlipayAgreementParameters = false;
    /**
     * Static, so isFromPayIntent() reports what the most recently constructed helper read from its
     * intent.
     */
    private static boolean isFromPayIntent;

    /**
     * A true extra loads the success result page and records 2000; otherwise records 2001 and
     * calls the page script agreementPayFail so the page shows the failure itself.
     */
    private BroadcastReceiver mAliAgreementReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean result = intent.getBooleanExtra(KEY_DATA, false);
            if(result){
                onNativePayResult("alipayAgreement", CODE_PAY_SUCCESS, MSG_PAY_SUCCESS);
                callbackPayment(PAY_RESULT_SUCCESS);
                return;
            }
            callbackPayment(PAY_RESULT_FAILED);
            mWebView.loadUrl("javascript:agreementPayFail()");
        }
    };
    /**
     * 默认为未知的结果
     */
    private int localPayResultCode = 2003;

    /**
     * The receiver is registered here and destroy must unregister it; initHandler must run before
     * any navigation reaches shouldOverrideUrlLoading, which posts to mHandler.
     */
    public PayHelper(Activity context, WebView webView, long payAppId) {
        mContext = context;
        mWebView = webView;
        this.payAppId = payAppId;
        // ContextCompat applies the not-exported flag in a way that works across API levels.
        ContextCompat.registerReceiver(mContext, mAliAgreementReceiver,
                new IntentFilter(ACTION_ALIPAY_QUICKPAY_RESULT), ContextCompat.RECEIVER_NOT_EXPORTED);
        parseIntent();
        initHandler();
    }



    /**
     * With no logged-in user the event is dropped here, so getPayResult cannot find it later even
     * though it was posted.
     */
    private static void savePayResult(PayCallbackEvent event) {
        UserTO to = AccountManager.getUser();
        if (to == null) {
            return;
        }
        String key = event.gameId + "_" + to.getMid();
        sPayResult.put(key, event);
    }

    /**
     * Returns 2003 when no user is logged in or nothing is stored for this game and user;
     * otherwise the code of the last stored event.
     */
    public static int getPayResult(String gameId) {
        UserTO to = AccountManager.getUser();
        if (to == null) {
            return 2003;
        }
        String key = gameId + "_" + to.getMid();
        if (!sPayResult.containsKey(key)) {
            return 2003;
        }
        return sPayResult.get(key).code;
    }

    public static void clearPayResult() {
        sPayResult.clear();
    }

    /**
     * Only code 2000 applies; each element is cast to GameTO, and a non-GameTO element throws
     * ClassCastException, which is caught so the result is false. Only the first element with a
     * matching id is updated.
     */
    public static boolean modifyResourceTO(PayCallbackEvent payResult, List<?> mDatas) {
        if (payResult.code != 2000) {
            return false;
        }

        try {
            for (int i = 0; i < mDatas.size(); i++) {
                GameTO data = (GameTO) mDatas.get(i);
                if (data == null) {
                    continue;
                }
                // The id is turned into a string before comparison, e.g. 42 becomes "42".
                String id = data.getId() + "";
                boolean isSameResource = payResult.gameId.equals(id);
                if (isSameResource) {
                    return modifyResourceTO(payResult, data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Copies the event's package list onto data only when the code is 2000, the ids match and the
     * event carries a resourceTO; returns whether data changed.
     */
    public static boolean modifyResourceTO(PayCallbackEvent payResult, GameTO data) {
        if (payResult.code != 2000) {
            return false;
        }
        if (data == null) {
            return false;
        }
        String id = data.getId() + "";

        boolean isSameResource = payResult.gameId.equals(id);
        if (!isSameResource || payResult.resourceTO == null) {
            return false;
        }
        data.setPackageTOs(payResult.resourceTO.getPackageTOs());
        return true;
    }

    public static boolean isFromPayIntent() {
        return isFromPayIntent;
    }

    /**
     * mContext is null afterwards, so no other method that uses it may be called after destroy.
     */
    public void destroy() {
        mContext.unregisterReceiver(mAliAgreementReceiver);
        mContext = null;
    }

    /**
     * Returns false off the result page so the caller handles back itself; on the result page
     * returns true only if payment finished, otherwise shows the confirm dialog and returns false.
     */
    public boolean onBackKeyUp() {
        boolean returnBack = true;
        final String url = mWebView.getUrl();
        if (!isPayResultPage(url)) {
            return false;
        }
        returnBack = checkPayFinished();
        return returnBack;
    }

    /**
     * A screen not opened as a payment always allows back.
     */
    public boolean onBackPressed() {
        if (!isFromPayIntent) {
            return true;
        }
        return checkPayFinished();
    }

    /**
     * Only payment-launched screens report; queryPayResult forwards nothing but a cancel (2002).
     */
    public void onFinish() {
        if (!isFromPayIntent) {
            return;
        }

        // Uses the application context because the activity is finishing.
        queryPayResult(SygApp.get());
    }

    /**
     * The dialog's confirm button finishes the activity itself, which is why this returns false
     * while it is shown.
     */
    private boolean checkPayFinished() {
        if (mIsPayFinished) {
            return true;
        }
        showConfirmExitDialog();
        return false;
    }

    /**
     * 付款链接公共参数追加函数
     */
    public Uri appendPayCommonParameters(Uri payUri) {
        // Only the one matched host gets the common parameters; a logged-out user contributes mid
        // 0 and an empty token, and every other URI is returned unchanged.
        String host = payUri.getHost();
        if (TextUtils.equals("pay.example", host)) {
            long mid = 0;
            String token = "";
            UserTO user = AccountManager.getUser();
            if (user != null) {
                mid = user.getMid();
                token = user.getToken();
            }
            String uri = PayUriHelper.buildPayCommonParameters(mContext, payUri.buildUpon(), mid, token);
            payUri = Uri.parse(uri);
        }
        return payUri;
    }

    public void onPageFinished(WebView view, String url) {
        // Flushes WebView cookies to storage, then asks the page to pass its body text to
        // showSource on the page object AndroidClient.
        CookieSyncManager.getInstance().sync();
        mWebView.loadUrl("javascript:window.AndroidClient.showSource(document.body.innerText);");
    }

    /**
     * Returning true stops the WebView from loading the URL; the two finish checks do not return,
     * so the later branches still run on the same URL.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //做一些支付已经完成的特殊处理，返回成功支付结果
        if (url.contains("189hi.cn:7011/djpay/callback") ||
                url.contains("wapcashier.alipay.com/cashier/asyn_payment_result.htm") ||
                url.contains("www.mo9.com.cn/gateway/wap_gateway.shtml?m=showPayResult")) {
            // Records success 3000 ms later through mHandler.
            mIsPayFinished = true;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callbackPayment(PAY_RESULT_SUCCESS);
                }
            }, 3000);
        }
        //页面已经呈现支付结果
        if (isPayResultPage(url)) {
            // FINISH maps to 2003 in callbackPayment, not to success.
            mIsPayFinished = true;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callbackPayment(PAY_RESULT_FINISH);
                }
            }, 3000);
        }

        //调用支付宝支付
        if (url.contains("alipayclient.do") || url.contains("alipaywap.do")) {
            showProgress("加载中");
            // Normalises the wap form, e.g. ".../alipaywap.do?x=1" becomes
            // ".../alipayclient.do?x=1".
            if (url.contains("alipaywap.do")) url = url.replace("alipaywap.do","alipayclient.do");
            return executeAliParameters(mContext, view, url);
        }

        //调用银联支付
        if (url.contains("upmpclient.do")) {
            //执行银联调用动作
            showProgress("加载中");
            // Shows progress but lets the WebView load the URL itself.
            return false;
        }
        //支付宝APP支付
        if (url.startsWith("alipays://platformapi/startApp")) {
            // Without the app, control falls through to the remaining checks and, if none match,
            // returns false so the WebView handles the scheme.
            if(isAliPayInstalled(mContext)){
                Intent intent = new Intent();
                // NEW_TASK lets the wallet app start in its own task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                mContext.startActivity(intent);
                return true;
            }
        }

        if(url.startsWith("weixin://wap/pay")){
            if(isWxInstall(mContext)){
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                mContext.startActivity(intent);
                return true;
            }
        }


        //调用现在微信支付
        if (url.contains("wxNowPayclient.do")) {
            showProgress("加载中");
            return executeNowWechatParameters(mContext, view, url);
        }

        //支付宝协议支付
        if (url.contains("alipayagreementsign.do")){
            showProgress("加载中");
            return executeAlipayAgreement(mContext, view, url);
        }

        return false;
    }


    /**
     * Resolves any activity for the scheme rather than checking a package name, so any app that
     * handles it counts.
     */
    public boolean isAliPayInstalled(Context context){
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * Scans every installed package the PackageManager returns for one exact package name.
     */
    public static boolean isWxInstall(Context mContext) {
        PackageManager pManager = mContext.getPackageManager();
        List<PackageInfo> pakageinfo = pManager.getInstalledPackages(0);
        if (pakageinfo != null) {
            for (int i = 0; i < pakageinfo.size(); i++) {
                String pakageName = pakageinfo.get(i).packageName;
                if (pakageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Confirm records UNKNOWN (2003) on the result page and CANCEL (2002) elsewhere, then finishes
     * the activity, after which onFinish may forward the 2002; "continue" and an outside touch
     * just close the dialog.
     */
    private void showConfirmExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("交易未完成，是否确认退出");
        builder.setPositiveButton("确认退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isPayResultPage(mWebView.getUrl())) {
                    callbackPayment(PAY_RESULT_UNKNOWN);
                } else {
                    callbackPayment(PAY_RESULT_CANCEL);
                }
                dialog.dismiss();
                mContext.finish();
            }
        });
        builder.setNegativeButton("继续支付", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * A missing intent or extras bundle clears the static flag and leaves the transaction fields
     * null.
     */
    private void parseIntent() {
        Intent intent = mContext.getIntent();
        if (intent == null) {
            isFromPayIntent = false;
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            isFromPayIntent = false;
            return;
        }
        isFromPayIntent = bundle.getBoolean(KEY_PAY_FLAG, false);
        mTransNo = bundle.getString(KEY_PAY_TRANS_NO);
        mProductName = bundle.getString(KEY_PAY_PRODUCT_NAME);
        mProductBody = bundle.getString(KEY_PAY_PRODUCT_BODY);
    }

    /**
     * The Handler binds to the looper of the constructing thread, so the background thread in
     * alipay can hand its result back to it.
     */
    private void initHandler() {
        mHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_ALI_PAY:
                        // AliPayResult parses the raw SDK string into its fields.
                        AliPayResult payResult = new AliPayResult((String) msg.obj);
                        String resultInfo = payResult.resultStatus;
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultInfo, "9000")) {
                            String info = MSG_PAY_SUCCESS;
                            Log.i(TAG, info);
                            mIsPayFinished = true;
                            onNativePayResult("alipay", CODE_PAY_SUCCESS, info);
                            callbackPayment(PAY_RESULT_SUCCESS);
                        } else if (TextUtils.equals(resultInfo, "6001")) {
                            onNativePayResult("alipay", CODE_PAY_CANCEL, MSG_PAY_CANCEL);
                            callbackPayment(PAY_RESULT_CANCEL);
                        } else if (TextUtils.equals(resultInfo, "8000")) {
                            final String tip = "支付结果确认中";
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, tip, Toast.LENGTH_SHORT).show();
                                }
                            });
                            onNativePayResult("alipay", CODE_PAY_FAILED, tip);
                            callbackPayment(PAY_RESULT_FAILED);
                        } else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, MSG_PAY_FAILED, Toast.LENGTH_SHORT).show();
                                }
                            });
                            onNativePayResult("alipay", CODE_PAY_FAILED, MSG_PAY_FAILED);
                            callbackPayment(PAY_RESULT_FAILED);
                        }
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * The first call sets the guard and cancels the navigation; with no network it dismisses
     * progress and returns true without setting the guard, so a later attempt proceeds.
     */
    private synchronized boolean executeAlipayAgreement(Context context, WebView view, String url){
        if (isGetingAlipayAgreementParameters){
            dismissProgress();
            return true;
        }
        if (!Util.checkNet(context)) {
            dismissProgress();
            return true;
        }
        isGetingAlipayAgreementParameters = true;
        return true;
    }

    /**
     * Same guard pattern as executeAlipayAgreement, for the Alipay client URL.
     */
    private synchronized boolean executeAliParameters(Context context, WebView view, String url) {
        if (isGetingAlipayParameters){
            dismissProgress();
            return true;
        }
        if (!Util.checkNet(context)) {
            dismissProgress();
            return true;
        }
        isGetingAlipayParameters = true;
        return true;
    }


    /**
     * Only checks the guard and returns true in every case, so these URLs are never loaded by the
     * WebView.
     */
    private synchronized boolean executeNowWechatParameters(final Context context,
    final WebView view, String requestUrl) {
        if (isGetingWechatParameters) {
            dismissProgress();
            return true;
        }

        return true;
    }

    /**
     * SUCCESS gives 2000 and marks the payment finished, FAILED gives 2001, CANCEL gives 2002, and
     * anything else gives 2003; each call overwrites the previous code.
     */
    private void callbackPayment(String result) {
        if (PAY_RESULT_SUCCESS.equals(result)) {
            mIsPayFinished = true;
            localPayResultCode = 2000;
        } else if (PAY_RESULT_FAILED.equals(result)) {
            localPayResultCode = 2001;
        } else if (PAY_RESULT_CANCEL.equals(result)) {
            localPayResultCode = 2002;
        } else {
            localPayResultCode = 2003;
        }
    }

    /**
     * Skipped without a transaction number; otherwise the event is stored in the static map and
     * posted on the default EventBus.
     */
    private void sendPayCallbackEvent(int code, GameTO gameTO) {
        if (TextUtils.isEmpty(mTransNo)) {
            return;
        }
        PayCallbackEvent event = new PayCallbackEvent(code, mTransNo, mProductName, mProductBody, gameTO);
        savePayResult(event);
        EventBus.getDefault().post(event);
    }

    /**
     * Returns early when the game or its package list is null or empty; otherwise reads the first
     * package.
     */
    private void downloadApk(GameTO gameTO) {
        if (gameTO == null || gameTO.getPackageTOs() == null || gameTO.getPackageTOs().isEmpty()) {
            return;
        }
        PackageTO pack = gameTO.getPackageTOs().get(0);
    }

    /**
     * Only a cancel (2002) is forwarded, with a null GameTO; every other code sends nothing from
     * here.
     */
    private void queryPayResult(Context context) {
        if (TextUtils.isEmpty(mTransNo)) {
            return;
        }

        switch (localPayResultCode) {
            // 仅用户取消时直接回传结果
            case 2002:
                sendPayCallbackEvent(localPayResultCode, null);
                break;

        }
    }

    /**
     * PayTask.pay blocks, so it runs on a new thread and its result is delivered to mHandler as
     * MSG_ALI_PAY; progress is dismissed as soon as the thread starts.
     */
    private void alipay(final String params) {
        Log.i(TAG, "params = " + params);
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                String result = alipay.pay(params, true);

                Message msg = new Message();
                msg.what = MSG_ALI_PAY;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
        dismissProgress();
    }

    /**
     * requestCode and resultCode are ignored. "pay_result" fail and cancel do not call
     * callbackPayment, so the local code keeps its earlier value; the respCode branch maps "00" to
     * success, "02" to cancel and anything else to failure.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null) {
            return;
        }
        String result = data.getStringExtra("pay_result");
        if (!TextUtils.isEmpty(result)) {
            if ("success".equalsIgnoreCase(result)) {
                onNativePayResult("unionPay", CODE_PAY_SUCCESS, MSG_PAY_SUCCESS);
                callbackPayment(PAY_RESULT_SUCCESS);
            } else if ("fail".equalsIgnoreCase(result)) {
                onNativePayResult("unionPay", CODE_PAY_FAILED, MSG_PAY_FAILED);
            } else if ("cancel".equalsIgnoreCase(result)) {
                onNativePayResult("unionPay", CODE_PAY_CANCEL, MSG_PAY_CANCEL);
            }
        } else {
            String respCode = data.getStringExtra("respCode");
            if (!TextUtils.isEmpty(respCode)) {
                if (respCode.equals("00")) {
                    onNativePayResult("xqt", CODE_PAY_SUCCESS, MSG_PAY_SUCCESS);
                    callbackPayment(PAY_RESULT_SUCCESS);
                } else if (respCode.equals("02")) {
                    onNativePayResult("xqt", CODE_PAY_CANCEL, MSG_PAY_CANCEL);
                    callbackPayment(PAY_RESULT_CANCEL);
                } else {
                    onNativePayResult("xqt", CODE_PAY_FAILED, MSG_PAY_FAILED);
                    callbackPayment(PAY_RESULT_FAILED);
                }
            }
        }
    }

    /**
     * Cancel leaves the page as it is; any other code loads a result URL built from mSeqId, the
     * code and the message.
     */
    private void onNativePayResult(String payType, int resultCode, String message) {
        if (resultCode == CODE_PAY_CANCEL) {
            return;
        }
        final String url;
        if (mWebView != null) {
            url = PayUriHelper.getPayResultUrl(mContext, mSeqId,resultCode, message);
            mWebView.loadUrl(url);
        }
    }


    /**
     * Reads the seqId query parameter, e.g. "...?seqId=abc" gives "abc", and null when it is
     * absent.
     */
    private void parseSeqId(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        mSeqId = uri.getQueryParameter("seqId");
    }

    /**
     * Plain substring match, so a query string containing the path also counts.
     */
    public boolean isPayResultPage(String url) {
        if (TextUtils.isEmpty(url)) return false;
        return url.contains(PAY_RESULT_URL);
    }

    /**
     * The dialog cannot be cancelled by the user, so only dismissProgress closes it; its text is
     * updated on every call.
     */
    private void showProgress(String text) {
        if (mProgress == null) {
            mProgress = new LoadingDialog(mContext, text);
            mProgress.setCancelable(false);
        }
        mProgress.setText(text);
        if (!mProgress.isShowing()) {
            mProgress.show();
        }
    }

    private void dismissProgress() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }
}
