/*
 * Loads a payment page in a WebView and steers its navigation. initView reads the order from the
 * launching intent, builds the pay URL, adds token and signature headers and, for the listed
 * hosts, the AndroidClient bridge, then loads it. The WebViewClient records each page's host as it
 * starts and its URL as it finishes, then syncs cookies and pushes the page text to the bridge;
 * its URL override hands pay-app schemes and pay actions to PayHelper, which shares this activity
 * and WebView and holds payFinished. onKeyUp and onBackPressed use currentUrl, lastUrl and
 * payFinished to choose between an exit prompt, page script, WebView history or closing.
 */
package com.evledex.uis.activities;

import config.ApiConfig;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.account.AccountManager;
import app.alipay.AlipayUtil;
import app.dialog.QsDialog;
import app.event.AccountSession;
import app.log.Logger2;
import app.net.ApiClient;
import app.net.RequestHelper;
import app.net.RequestParams;
import app.ui.callbacks.PayResultCallback;
import app.util.AppUtil;
import app.util.GsonHolder;

import com.dorrevik.syg.R;
import com.evledex.accountshare.UserTO;
import com.evledex.tos.CustomerServiceTo;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pay.helper.ExitDialogListener;
import pay.helper.FinishNotifier;
import pay.helper.NoOpClickListener;
import pay.helper.PayHelper;
import pay.helper.PayStatusCallback;
import pay.helper.PayUrlBuilder;
import pay.helper.PayWebBridge;
import pay.helper.SuccessNotifier;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付网页
 */
public class PayWebActivity extends BaseActivity implements PayWebBridge.PayWebHost {

    // param
    public long appId;
    /**
     * Read from KEY_PAY_WAY, 0 when absent, and sent both as the pc_id query parameter and as the
     * fourth value of the array signed in buildHeaders.
     */
    public int payWay;
    public String orderId;
    public String amount;
    public String balanceAmount;
    /**
     * Sent as order_id_md5 in the pay URL and as the last value of the array signed into the
     * par_sig header.
     */
    public String orderMd5;

    // view
    public ProgressBar progressBar;
    public WebView webView;

    /**
     * Starts as originalUrl; onKeyUp compares currentUrl against it and, when they match, treats
     * back as leaving the activity instead of stepping through WebView history.
     */
    public String lastUrl = "";
    /**
     * Set to originalUrl in initView and then to the URL of each finished page with a non-empty
     * URL, so an empty one leaves the last real page in place; onKeyUp and onBackPressed read it
     * to spot a pay result page.
     */
    public String currentUrl;
    // The host the AndroidClient bridge was added for, and the host of the page now loading:
    // the bridge answers only while the two are the same.
    public String bridgeHost;
    /**
     * Written by onPageStarted on the UI thread; volatile so a thread reading it without a lock
     * sees the latest host, and JavaScript interface calls run on a WebView thread rather than the
     * UI thread.
     */
    public volatile String pageHost;

    /**
     * Guards the share-description script so it is queued on the first finished page only; later
     * pages skip it.
     */
    public boolean shareDescSent;
    public boolean firstPage;

    public final WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {
            super.onProgressChanged(webView, newProgress);

            progressBar.setProgress(newProgress);
            // Hides the bar at 100 and shows it for any lower value, so the first progress report
            // of a new page brings it back.
            progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }
    };
    public String originalUrl;

    public PayHelper payHelper;

    public final WebViewClient webClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Updated before the page's content loads, so a bridge call from the new page is
            // checked against its own host rather than the previous one; getHost gives null for
            // URLs with no host part.
            pageHost = Uri.parse(url).getHost();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (!shareDescSent) {
                // 这里待优化
                view.loadUrl("javascript:window.getShareDesc.showDesc(document.querySelector('meta[name=\"description\"]').getAttribute('content'));");
                shareDescSent = true;
            }

            super.onPageFinished(view, url);
            if (!TextUtils.isEmpty(url)) {
                if (firstPage) {
                    lastUrl = url;
                    firstPage = false;
                } else {
                    TextUtils.equals(url, currentUrl);
                }
                currentUrl = url;
            }

            // 同步cookie并读取页面内容
            CookieSyncManager.getInstance().sync();
            // AndroidClient is only added in initView for the listed pay hosts, and it answers only
            // on pages of the host it was added for, so this call does nothing on other pages.
            payHelper.webView.loadUrl("javascript:window.AndroidClient.showSource(document.body.innerText);");
            // On a pay result page the page's getPayStatus function is evaluated and its return
            // value, JSON-encoded by the WebView, goes to PayStatusCallback.
            if (PayHelper.isResultUrl(url)) {
                view.evaluateJavascript("javascript:getPayStatus();", new PayStatusCallback());
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }

        @TargetApi(Build.VERSION_CODES.N)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (request == null) {
                return super.shouldOverrideUrlLoading(view, request);
            }
            // Redirects return false so the WebView follows them itself; the base version of this
            // overload forwards to the String overload below, so only non-redirect requests reach
            // the pay URL checks.
            if (request.isRedirect()) {
                return false;
            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            super.shouldOverrideUrlLoading(view, url);
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            PayHelper helper = payHelper;
            Logger2.log("payHelper", url);
            // 支付回调页
            if (url.contains("189hi.cn:7011/djpay/callback")
                    || url.contains("wapcashier.alipay.com/cashier/asyn_payment_result.htm")
                    || url.contains("www.mo9.com.cn/gateway/wap_gateway.shtml?m=showPayResult")) {
                // The listed callback pages count as a finished payment: payFinished stops
                // onBackPressed from asking for confirmation, and SuccessNotifier runs on
                // helper.handler 3000 ms later.
                helper.payFinished = true;
                helper.handler.postDelayed(new SuccessNotifier(helper), 3000L);
            }
            if (PayHelper.isResultUrl(url)) {
                // A URL that also matched a callback page above posts both notifiers, each 3
                // seconds out.
                helper.payFinished = true;
                helper.handler.postDelayed(new FinishNotifier(helper), 3000L);
            }
            // Returns true in every branch, so the WebView never loads these URLs. The first such
            // URL with an available Alipay app sets alipayStarted; a device without the app, or
            // any URL once alipayStarted is set, calls onAlipayUnavailable instead. The check and
            // the set happen under the helper's lock as one step.
            if (url.contains("alipayclient.do") || url.contains("alipaywap.do")) {
                helper.registerPayReceiver();
                url.replace("alipaywap.do", "alipayclient.do");
                Activity activity = helper.activity;
                synchronized (helper) {
                    if (helper.alipayStarted) {
                        helper.onAlipayUnavailable();
                    } else if (!AlipayUtil.isAvailable(activity)) {
                        helper.onAlipayUnavailable();
                    } else {
                        helper.alipayStarted = true;
                    }
                }
                return true;
            }
            if (url.contains("upmpclient.do")) {
                helper.registerPayReceiver();
                return false;
            }
            if (url.startsWith("alipays://platformapi/start")) {
                Context context = helper.activity;
                // The probe URI only tests whether any activity handles the alipays scheme; the
                // intent actually started carries the original URL. If nothing handles it, control
                // falls through and, with no later match, the method returns false so the WebView
                // tries to load the URL.
                Intent check = new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp"));
                // 已安装支付宝时直接跳转
                if (check.resolveActivity(context.getPackageManager()) != null) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    helper.activity.startActivity(intent);
                    return true;
                }
            }
            // Opened in a new task without the handler check used for the alipays scheme, then
            // returns true.
            if (url.startsWith("weixin://wap/pay")) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                helper.activity.startActivity(intent);
                return true;
            }
            // Both pay actions here register the result receiver before PayHelper starts its flow,
            // and both return true so the page stays put.
            if (url.contains("wxNowPayclient.do")) {
                helper.registerPayReceiver();
                helper.startWechatPay();
                return true;
            }
            if (url.contains("alipayagreementsign.do")) {
                helper.registerPayReceiver();
                helper.startAlipaySign(helper.activity);
                return true;
            }
            return false;
        }
    };
    /**
     * 使用一个空间进行控制，统一请求头消耗
     */
    public final ArrayMap extraHeaders = new ArrayMap<String, String>();
    public CustomerServiceTo customerService;
    public QsDialog payConfig;


    @Override
    public final int getLayoutId() {
        return R.layout.ac_pay_result;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void initView(@Nullable Bundle savedInstanceState) {
        // 注册EVENTBUS
        try {
            // EventBus rejects a subscriber that registers twice, hence the check; any exception
            // is printed and setup goes on.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = getIntent();
        // Read as an int into a long field; 0 when missing, and buildHeaders adds the signed HEAD
        // header only when appId is above 0.
        appId = intent.getIntExtra("KEY_APP_ID", 0);
        amount = intent.getStringExtra("KEY_AMOUNT");
        balanceAmount = intent.getStringExtra("KEY_BALANCE_AMOUNT");
        payWay = intent.getIntExtra("KEY_PAY_WAY", 0);
        orderId = intent.getStringExtra("KEY_ORDER_ID");
        orderMd5 = intent.getStringExtra("KEY_ORDER_MD5");

        progressBar = (ProgressBar) findViewById(R.id.progress);
        webView = (WebView) findViewById(R.id.web_view);

        // Created before the clients are set and the page loads, because webClient callbacks
        // dereference payHelper from the first navigation on.
        payHelper = new PayHelper(this, webView);

        // 设置webview
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 设置缓存包括数据库等
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        String dir = this.getDir("database", Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(dir);
        webSettings.setGeolocationDatabasePath(dir);

        // 设置缓存文件缓存
        webSettings.setAppCacheEnabled(true);
        String appCachePath = this.getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheMaxSize(16 * 1024 * 1024);
        // 设置WebView是否允许访问文件数据
        webSettings.setAllowFileAccess(true);
        // 设置WebView优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webClient);

        // 初始化url
        Uri.Builder urlBuilder = Uri.parse("https://connect2.paysite.example/payserver//api/user/appPay").buildUpon();
        urlBuilder.appendQueryParameter("pay_app_id", String.valueOf(appId));
        urlBuilder.appendQueryParameter("amount", amount);
        urlBuilder.appendQueryParameter("balance_amount", balanceAmount);
        urlBuilder.appendQueryParameter("pc_id", String.valueOf(payWay));
        urlBuilder.appendQueryParameter("pkg_sig", AppUtil.getAppSignature());
        urlBuilder.appendQueryParameter("order_id", orderId);
        urlBuilder.appendQueryParameter("order_id_md5", orderMd5);

        // Kept unchanged: buildHeaders signs this exact string, and lastUrl and currentUrl both
        // start from it.
        originalUrl = urlBuilder.toString();
        lastUrl = originalUrl;
        currentUrl = originalUrl;
        Uri uri = Uri.parse(originalUrl);
        String host = uri.getHost();
        String resultUrl = uri.toString();

        // The base URL built above ends in the second suffix, so this branch runs for it; only
        // matching hosts get the rewritten URL, the headers and the AndroidClient bridge,
        // otherwise the plain URL loads with empty headers.
        if (host != null && (host.endsWith("gamestore.example") || host.endsWith("connect2.paysite.example") || host.endsWith("api2.paysite.example"))) {
            resultUrl = buildPayUrl(resultUrl);

            // 添加头
            extraHeaders.clear();
            // Cleared before refilling so headers from an earlier user do not carry over; the same
            // clear-and-fill runs in onLogin before its load.
            extraHeaders.putAll(buildHeaders());

            webView.addJavascriptInterface(new PayWebBridge(this), "AndroidClient");
            // Taken from the same ApiConfig.url result that loadUrl receives below, so bridgeHost
            // matches the host of the first page loaded.
            bridgeHost = Uri.parse(ApiConfig.url(resultUrl)).getHost();
        }

        // 加载地址
        webView.loadUrl(ApiConfig.url(resultUrl), extraHeaders);

        RequestHelper.subscribe(ApiClient.getService2().checkPayConfig(),
                new PayResultCallback(this, this));
    }

    /**
     * A logged-in user with a non-empty token gets it under two header names; the signed HEAD and
     * VERSION_CODE headers are added only when originalUrl's host ends in the connect suffix and
     * appId is above 0. With appId 0 the map holds at most the two token headers.
     */
    public final HashMap<String, String> buildHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        UserTO currentUser = AccountManager.currentUser;
        if (currentUser != null && !TextUtils.isEmpty(currentUser.getToken())) {
            headers.put("oa_at", currentUser.getToken());
            headers.put("Auth-Access-Token", currentUser.getToken());
        }

        // 如果是connect支付
        Uri uri = Uri.parse(originalUrl);
        String host = uri.getHost();
        if (host != null) {
            if (host.endsWith("connect2.paysite.example")) {
                if (appId > 0) {
                    // Same values in the same order as the query parameters appended in initView:
                    // app id, amount, balance, pay way, signature, order id, order hash.
                    String[] array = new String[]{
                            String.valueOf(appId),
                            amount,
                            balanceAmount,
                            String.valueOf(payWay),
                            AppUtil.getAppSignature(),
                            orderId,
                            orderMd5
                    };
                    // One timestamp feeds both the stamp header and the URL signature, so the two
                    // refer to the same moment.
                    String stamp = String.valueOf(System.currentTimeMillis());
                    HashMap<String, String> head = RequestParams.buildParams();
                    head.put("User_Agent", RequestParams.getUserAgent());
                    head.put("stamp", stamp);
                    head.put("sign", RequestParams.signUrl(originalUrl, stamp));
                    head.put("par_sig", RequestParams.signRequest(originalUrl, array));
                    headers.put("HEAD", GsonHolder.getGson().toJson(head));
                    headers.put("VERSION_CODE", "" + RequestParams.getVersionCode());
                }
            }
        }
        return headers;
    }

    /**
     * Compares host plus path, with scheme and query dropped, against the one local callback page,
     * which is returned unchanged. Every other URL gets oa_appid, mobile=2 and _f=sdk set, and
     * URLs on the exact paysrv host also get signed user parameters, with mid 0 and an empty token
     * when nobody is logged in.
     */
    public final String buildPayUrl(String payUrl) {
        Uri uri = Uri.parse(payUrl);
        String host = uri.getHost();
        String path = uri.getPath();
        String url = host + path;
        // 如果不是本地的支付回调页地址
        if (!TextUtils.equals("connect2.paysite.example/callback/alipayNewWap.do", url)) {
            uri = replaceQueryParam(uri, "oa_appid", "YOUR_OA_APP_ID");
            uri = replaceQueryParam(uri, "mobile", String.valueOf(2));
            uri = replaceQueryParam(uri, "_f", "sdk");
            if (TextUtils.equals("paysrv.gamestore.example", uri.getHost())) {
                UserTO currentUser = AccountManager.currentUser;
                long mid;
                String token;
                if (currentUser != null) {
                    mid = currentUser.getMid();
                    token = currentUser.getToken();
                } else {
                    mid = 0L;
                    token = "";
                }
                // Reads payHelper.activity, so payHelper has to exist first, as initView arranges.
                uri = Uri.parse(PayUrlBuilder.appendSignedParams(payHelper.activity, uri.buildUpon(), mid, token));
            }
        }
        return uri.toString();
    }

    /**
     * Appends the key at the end when absent; otherwise rebuilds the query in the original name
     * order with the key's value swapped. Example: a=1&k=2&b=3 with k set to 9 gives a=1&k=9&b=3.
     * getQueryParameter yields only a name's first value, so a=1&a=2 comes out as a single a=1.
     */
    public static Uri replaceQueryParam(Uri uri, String key, String value) {
        Set<String> params = new LinkedHashSet<>(uri.getQueryParameterNames());
        Uri.Builder builder = uri.buildUpon();

        if (!params.contains(key)) {
            return builder.appendQueryParameter(key, value).build();
        }

        builder = builder.clearQuery();

        for (String name : params) {
            builder.appendQueryParameter(name, name.equals(key) ? value : uri.getQueryParameter(name));
        }

        return builder.build();
    }

    @Override
    public final void onBackPressed() {
        boolean backFlag = true;

        // 交易未完成时先确认是否退出
        if (PayHelper.showExitConfirm && !payHelper.payFinished) {
            // Shown only while the static showExitConfirm is set and no callback or result URL has
            // set payFinished; backFlag then stays false, so no back action runs now, and a tap
            // outside closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(payHelper.activity);
            builder.setMessage("交易未完成，是否确认退出");
            builder.setPositiveButton("确认退出", new ExitDialogListener(payHelper));
            builder.setNegativeButton("继续支付", new NoOpClickListener());
            Dialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            backFlag = false;
        }

        if (backFlag) {
            String tempUrl = currentUrl;
            // On a pay result page back is handed to the page's own script rather than closing the
            // activity.
            if (PayHelper.isResultUrl(tempUrl)) {
                webView.loadUrl("javascript:goBacak()");
            } else {
                super.onBackPressed();
            }
        }
    }


    @Override
    public final void onDestroy() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every cookie in the app's WebView store is removed on destroy, so a later page load
        // starts without the ones set here.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeAllCookie();
        if (payHelper != null) {
            payHelper.activity.unregisterReceiver(payHelper.resultReceiver);
            payHelper.activity = null;
        }
        if (webView != null) {
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeView(webView);
            // Destroyed only after removal from its parent view, then the field is nulled so
            // onKeyUp's null check skips it.
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null) {
            // 如果当前地址是最后的开始地址，直接回退，就不进入了
            if (currentUrl.equals(lastUrl)) {
                onBackPressed();
                return true;
            }
            // A result page also routes to onBackPressed; elsewhere WebView history steps back,
            // and with no history the key falls to the default handling.
            if (PayHelper.isResultUrl(currentUrl)) {
                onBackPressed();
                return true;
            } else if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(AccountSession session) {
        String url = null;
        if (session != null && !TextUtils.isEmpty(url) && AccountManager.currentUser != null) {
            extraHeaders.clear();
            extraHeaders.putAll(buildHeaders());
            webView.loadUrl(buildPayUrl(url), extraHeaders);
        }
    }
}
