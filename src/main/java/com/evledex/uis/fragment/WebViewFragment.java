/*
 * Fragment hosting a WebView that opens MiniGameUtil's startType URL and serves the page's
 * JsBridge calls. For hosts accepted by isSygHost it appends app query parameters, attaches the
 * JsBridge and sends token and signature headers from buildHeaders. SafeWebViewClient and
 * FileChooserChromeClient hold this fragment and read or write its public fields: pageLoaded,
 * mqqOpened, filePathCallback, backButton, refreshLayout and webView. File picking goes
 * FileChooserChromeClient, then onActivityResult, then ActivityUriTask on a new thread, then
 * UriCallbackTask on the UI thread. EventBus registration lasts from the end of viewCreated to
 * onDestroyView, and a BindEvent reloads the page.
 */
package com.evledex.uis.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorrevik.syg.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evledex.download.DownloadManager;
import com.evledex.uis.widget.CustomWebView;
import com.evledex.uis.widget.VpSwipeRefreshLayout;

import app.account.AccountManager;
import app.common.CommonUtil2;
import app.event.BindEvent;
import app.net.RequestParams;
import app.util.JsBridge;
import app.util.MiniGameUtil;
import app.util.Navigator;

import config.ApiConfig;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewFragment extends BaseLoadingFragment implements View.OnClickListener,
        JsBridge.JsBridgeListener {
    public static final int DEFAULT_TYPE = 0;

    /**
     * Its spinner is stopped by SafeWebViewClient.onPageFinished, and the scroll listener set in
     * viewCreated enables or disables pulling.
     */
    public VpSwipeRefreshLayout refreshLayout;
    //是否已完成首次页面加载
    public boolean pageLoaded;
    //刷新和返回按钮
    public AppCompatImageView refreshButton;
    public AppCompatImageView backButton;
    public CustomWebView webView;
    //QQ是否拉起
    public boolean mqqOpened;

    /**
     * The one open file-chooser request, set by FileChooserChromeClient and set back to null once
     * answered with a URI or null.
     */
    public ValueCallback<Uri[]> filePathCallback;
    /**
     * Serializes the signing parameters into the HEAD header in buildHeaders.
     */
    public final Gson gson = new Gson();

    /**
     * The methods ending in 2 answer JsBridge calls; the bridge is attached only when the start
     * URL's host passes isSygHost.
     */
    @Override
    public final void doLogin2() {
        Navigator.toLogin(getActivity());
    }

    @Override
    public final void startMiniGame2(String s) {

    }

    @Override
    public final void toResDetail2(String resId) {
        Navigator.toResDetail(getActivity(), CommonUtil2.parseIntOrZero(resId));
    }

    /**
     * Builds a JSON string with channelId and token; when logged out the token is an empty string,
     * so both keys are always present.
     */
    @Override
    public final String getLoginData2() {
        JsonObject loginData = new JsonObject();
        loginData.addProperty("channelId", RequestParams.getGuildId());
        if (AccountManager.loggedIn) {
            loginData.addProperty("token", AccountManager.getToken());
        } else {
            loginData.addProperty("token", "");
        }
        return loginData.toString();
    }

    @Override
    public final void downloadApp2(String url, String resName, String iconUrl, int versionCode,
                             long size, String resId, String packageName, String md5) {
        DownloadManager.get().downloadAppFromWeb(url, resName, iconUrl,
                versionCode, size, resId, packageName, md5);

    }

    /**
     * JavaScript interface calls arrive on a WebView background thread, so the launch is posted to
     * the UI thread.
     */
    @Override
    public final void startWechatMiniGame2(final String gameId, final String path) {
        getActivity().runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        MiniGameUtil
                                .getInstance()
                                .launchMiniGame(getActivity(), gameId, path, "miniGameTab");
                    }
                });
    }

    /**
     * 为链接添加应用参数
     *
     * @param url 原始链接
     * @return 添加参数后的链接
     */
    public final String addAppParams(String url) {
        // Each of the three parameters is appended or overwritten in turn; for "?mobile=1&x=5" the
        // result is "?mobile=2&x=5&oa_appid=…&_f=sdk", with mobile keeping its place.
        Uri uri = Uri.parse(url);
        // 为http请求添加AppId
        uri = appendOrReplaceParam(uri, "oa_appid", "YOUR_APP_ID");
        uri = appendOrReplaceParam(uri, "mobile", String.valueOf(2));
        uri = appendOrReplaceParam(uri, "_f", "sdk");
        return uri.toString();
    }

    /**
     * 添加或替换请求参数值
     */
    public final Uri appendOrReplaceParam(Uri uri, String name, String value) {
        // Names are taken once each in query order, so a repeated name keeps only its first value
        // when the query is rebuilt; replacing b in "?a=1&a=2&b=3" gives "?a=1&b=<value>".
        Set<String> names = new LinkedHashSet<>(uri.getQueryParameterNames());
        Uri.Builder builder = uri.buildUpon();
        // A missing name is appended at the end; an existing one makes the whole query rebuild
        // with the new value in its old position.
        if (!names.contains(name)) {
            builder = builder.appendQueryParameter(name, value);
        } else {
            builder = builder.clearQuery();
            for (String n : names) {
                if (n.equals(name)) {
                    builder = builder.appendQueryParameter(n, value);
                } else {
                    builder = builder.appendQueryParameter(n, uri.getQueryParameter(n));
                }
            }
        }
        return builder.build();
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.fr_mini_game;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 291 is the request code FileChooserChromeClient uses when opening the chooser.
        if (requestCode == 291) {

            Uri result = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }

            // A cancelled pick or an empty result answers the WebView with null and clears the
            // callback, which closes the page's file request.
            if (result == null) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                return;
            }

            // A detached fragment has no activity to give ActivityUriTask, so the method stops
            // here.
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return;
            }
            // The URI-to-file step runs off the UI thread; ActivityUriTask posts the result back
            // to the UI thread for delivery.
            new Thread(new ActivityUriTask(this, activity, result, 0)).start();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindQqWechatEvent(BindEvent bindEvent) {
        if (webView != null) {
            webView.reload();
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.fr_mini_game_iv_back:
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.fr_mini_game_iv_refresh:
                if (refreshButton != null) {
                    // Spins the refresh button once through 360 degrees over 500 ms; the reload
                    // below does not depend on the button.
                    ObjectAnimator refreshAnim = ObjectAnimator.ofFloat(refreshButton, "rotation", 0.0f, 360.0f);
                    refreshAnim.setDuration(500);
                    refreshAnim.start();
                }
                //重新加载WEB
                if (webView != null) {
                    webView.reload();
                }
                break;
            default:
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration at the end of viewCreated, so each new view registers again.
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pausing a hidden fragment's WebView, and resuming it only when shown, keeps pages in hidden
     * fragments from running.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (webView != null) {
            if (hidden) {
                webView.onPause();
            } else {
                webView.onResume();
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A hidden fragment's WebView stays paused when the host resumes; onHiddenChanged resumes
        // it when shown.
        if (webView != null && !isHidden()) {
            webView.onResume();
        }
    }

    /**
     * 判断是否是自有域名，只对自有域名的请求添加参数和鉴权信息
     *
     * @param host 域名
     * @return true代表自有域名
     */
    public final boolean isSygHost(String host) {
        // Null host, for example from a URL with no host, is never an own host.
        if (host == null) {
            return false;
        }
        // Matches games.example and its subdomains regardless of case, or exactly the hosts of the
        // two API base URLs as mapped by ApiConfig.url.
        return isSameOrSubdomain(host, "games.example")
                || host.equalsIgnoreCase(Uri.parse(ApiConfig.url("https://api2.app.example/enc/")).getHost())
                || host.equalsIgnoreCase(Uri.parse(ApiConfig.url("https://connect2.app.example/payserver/enc/")).getHost());
    }

    private static boolean isSameOrSubdomain(String host, String domain) {
        String h = host.toLowerCase(java.util.Locale.ROOT);
        // The leading dot is required, so "m.games.example" matches and "xgames.example" does not.
        return h.equals(domain) || h.endsWith("." + domain);
    }

    /**
     * Headers depend on the start URL's host, not on the URL being loaded; SafeWebViewClient
     * checks the target host itself before calling this.
     */
    public final HashMap buildHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        String startType = MiniGameUtil.getInstance().startType;
        // Start URLs under these two about paths get an empty header map.
        if (startType.startsWith("https://app.example/about/") ||
                startType.startsWith("https://www.app.example/about/")) {
            return headers;
        }

        boolean isSygHost = isSygHost(Uri.parse(startType).getHost());
        // Other hosts also get an empty map, so callers can pass the result to loadUrl in every
        // case.
        if (isSygHost) {
            //对自有域名，添加鉴权用的token
            if (AccountManager.loggedIn) {
                // The same token is sent under two header names.
                String token = AccountManager.getToken();
                headers.put("oa_at", token);
                headers.put("Auth-Access-Token", token);
            }
            //添加签名等请求头
            HashMap<String, String> headers2 = new HashMap<>();
            headers2.put("User-Agent", System.getProperties().getProperty("http.agent") + " Syg/" + RequestParams.getVersionName());
            HashMap<String, String> params = RequestParams.buildParams();
            // The millisecond timestamp goes into both the stamp field and the URL signature, so
            // the two are computed from the same value.
            String stamp = String.valueOf(System.currentTimeMillis());
            params.put("stamp", stamp);
            params.put("sign", RequestParams.signUrl(startType, stamp));
            params.put("par_sig", RequestParams.signRequest(MiniGameUtil.getInstance().startType));
            // All signing fields travel as one JSON object in the HEAD header.
            headers2.put("HEAD", gson.toJson(params));
            headers.putAll(headers2);
        }
        return headers;
    }

    @Override
    public final void viewCreated(@NonNull View view) {
        refreshLayout = view.findViewById(R.id.fr_mini_game_swipe_refresh_view);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

        backButton = view.findViewById(R.id.fr_mini_game_iv_back);
        backButton.setOnClickListener(this);
        refreshButton = view.findViewById(R.id.fr_mini_game_iv_refresh);
        refreshButton.setOnClickListener(this);

        // The WebView is set up below and the first page's loading state is ended by
        // SafeWebViewClient.onPageFinished.
        webView = view.findViewById(R.id.fr_mini_game_webview);
        //开始加载。
        showLoading();

        // disable scrollbar
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        // One private directory holds both the database and the geolocation database.
        String dataBase = getActivity().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(dataBase);
        settings.setGeolocationDatabasePath(dataBase);

        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(getActivity().getDir("cache", Context.MODE_PRIVATE).getPath());

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // 16 × 1024 × 1024 gives 16,777,216 bytes for the app cache.
        settings.setAppCacheMaxSize(16 * 1024 * 1024);
        settings.setAllowFileAccess(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

        // Both clients are handed this fragment so they can update its fields and callback.
        webView.setWebViewClient(new SafeWebViewClient(this));
        webView.setWebChromeClient(new FileChooserChromeClient(this));

        String host = Uri.parse(MiniGameUtil.getInstance().startType).getHost();
        if (isSygHost(host)) {
            // Pages from other hosts get no AndroidClient object.
            webView.addJavascriptInterface(new JsBridge(this),
                    "AndroidClient"
            );
        }

        // App parameters are added only for own hosts; both branches pass buildHeaders, which is
        // empty for other hosts.
        if (isSygHost(host)) {
            webView.loadUrl(addAppParams(MiniGameUtil.getInstance().startType), buildHeaders());
        } else {
            webView.loadUrl(MiniGameUtil.getInstance().startType, buildHeaders());
        }

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (webView != null) {
                    webView.reload();
                }
            }
        });

        // CustomWebView's scroll flag decides whether the pull-to-refresh gesture is allowed.
        webView.setOnScrollListener(
                triggerUp -> refreshLayout.setEnabled(triggerUp));

        // Registration comes last, after the WebView exists, since BindEvent handling reloads it.
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
