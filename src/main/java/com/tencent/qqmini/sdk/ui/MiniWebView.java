/*
 * Wraps every WebViewClient in BridgeWebViewClient, which intercepts jsbridge URLs and dispatches
 * them to JsPlugin objects looked up or created through JsPluginEngine. Other callbacks go to the
 * wrapped client, or to the default behaviour when none is given. Load errors are recorded in
 * errorParams, and codes of 400 or above are also passed to the engine. initWebview must run
 * before bridge calls can be routed, because it creates the engine; release marks the plugins
 * destroyed and detaches the engine. The arguments bundle is handed to the wrapper at the moment
 * setWebViewClient runs.
 */
package com.tencent.qqmini.sdk.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.qqmini.sdk.widget.MiniToast;

import jsbridge.JsPlugin;
import jsbridge.JsPluginEngine;

import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

public class MiniWebView extends WebView {

    /**
     * Reused across errors: each report overwrites the same three keys, so it only holds the most
     * recent error.
     */
    public ArrayMap<String, Object> errorParams;
    /**
     * Captured by reference when setWebViewClient runs; replacing it later with setArguments does
     * not reach an already installed wrapper.
     */
    public Bundle arguments = null;
    /**
     * Null before initWebview and after release; while null, jsbridge routing and error forwarding
     * are skipped.
     */
    public JsPluginEngine pluginEngine;

    public MiniWebView(Context context) {
        super(context, null);
    }

    public MiniWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MiniWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MiniWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Enables JavaScript, database, DOM storage and app cache, installs the bridge wrapper, then
     * creates the plugin engine bound to this view and the given activity.
     */
    public void initWebview(Activity activity) {
        WebSettings settings = getSettings();
        if (settings != null) {
            // 允许javascript
            settings.setJavaScriptEnabled(true);
            settings.setDatabaseEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setAppCacheEnabled(true);
        }

        // Passing null still installs a BridgeWebViewClient, one with no delegate, so bridge
        // handling works with default WebView behaviour.
        setWebViewClient(null);


        // 创建 jsBridge 插件引擎
        pluginEngine = new JsPluginEngine(activity, this);


    }


    /**
     * Marks every distinct plugin destroyed, logging slow ones, then empties the plugin map and
     * drops the engine's view and activity references.
     */
    public void release() {
        // 销毁JSBridgePluginEngine
        if (pluginEngine != null) {
            // The same plugin instance may sit under several keys, so this set makes sure each one
            // is handled once.
            HashMap<JsPlugin, Boolean> hadDestroy = new HashMap<>();
            for (final JsPlugin mPlugin : pluginEngine.plugins.values()) {
                if (mPlugin == null) {
                    continue;
                }
                if (hadDestroy.containsKey(mPlugin)) {
                    continue;
                }
                final long startSysMillis = System.currentTimeMillis();
                try {
                    mPlugin.isDestroyed = true;
                    hadDestroy.put(mPlugin, true);
                } catch (Exception e) {
                    if (QMLog.isColorLevel()) {
                        QMLog.d("BrowserPluginEngine", "", e);
                    }
                }
                if (QMLog.isColorLevel()) {
                    long cost = System.currentTimeMillis() - startSysMillis;
                    // Only marking steps slower than 50 ms are logged, and only at color log
                    // level.
                    if (cost > 50) {
                        QMLog.d("BrowserPluginEngine", "plugin[" + mPlugin.getClass().getSimpleName() + "] onDestroy cost " + cost + " ms.");
                    }
                }
            }
            // Cleared after the loop rather than inside it, because the loop is still iterating
            // this map's values.
            pluginEngine.plugins.clear();

            // Nulls the engine's references so that, if the engine is still held elsewhere, it no
            // longer keeps this view or the activity.
            pluginEngine.webView = null;
            pluginEngine.activity = null;
            pluginEngine = null;
        }

    }


    /**
     * 从 WebView中获取参数
     */
    @Nullable
    public Bundle getArguments() {
        return arguments;
    }

    public void setArguments(@Nullable Bundle arguments) {
        this.arguments = arguments;
    }

    /**
     * Stores code, message and request URL in the view's errorParams; webViewUrl is not stored but
     * is passed to the engine. Only codes of 400 or above are forwarded, so an HTTP 404 reaches
     * handleError, while a negative WebViewClient error code such as ERROR_HOST_LOOKUP is only
     * recorded.
     */
    public static void reportError(MiniWebView e, int errorCode, final String errorMsg, final String requestUrl, final String webViewUrl) {
        if (e.errorParams == null) {
            e.errorParams = new ArrayMap<>(4);
        }
        e.errorParams.put("errorCode", errorCode);
        e.errorParams.put("errorMsg", errorMsg);
        e.errorParams.put("requestUrl", requestUrl);
        if (e.pluginEngine != null && errorCode >= HttpURLConnection.HTTP_BAD_REQUEST) {
            e.pluginEngine.handleError(webViewUrl, e.errorParams);
        }
    }

    /**
     * 判断是否 外部 scheme url
     */
    public static boolean isExternalSchemeUrl(MiniWebView view, String url) {
        // A case-sensitive prefix check against three schemes; any other scheme counts as
        // internal.
        if (url.startsWith("mqqapi://") || url.startsWith("weixin://") || url.startsWith("sms://")) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否 空白url
     */
    public static boolean isBlankUrl(MiniWebView view, String url) {
        // Null, empty, "about:blank" and "about:blank;" all count as blank.
        if (TextUtils.isEmpty(url) || "about:blank;".equals(url) || "about:blank".equals(url)) {
            return true;
        }
        return false;
    }


    /**
     * Final, so every client, including a null one, is wrapped and jsbridge interception cannot be
     * bypassed by subclasses.
     */
    @Override
    public final void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(new BridgeWebViewClient(client, arguments));
    }

    /**
     * WebViewClient wrapper.  用来处理js2java的交互以及其它webview的回调接口等
     */
    public class BridgeWebViewClient extends WebViewClient {
        /**
         * When null, each callback falls back to the WebViewClient default.
         */
        @Nullable
        public WebViewClient delegateClient;

        /**
         * Only "key_uri_invalid_toast" is read from it here, for the message shown when an
         * external scheme has no handler.
         */
        @Nullable
        public Bundle params;

        public BridgeWebViewClient(@Nullable WebViewClient webViewClient, @Nullable Bundle params) {
            delegateClient = webViewClient;
            this.params = params;
        }

        /**
         * Forwarding follows the same rule as the other callbacks: the delegate when present,
         * otherwise the superclass default.
         */
        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (delegateClient != null) {
                delegateClient.doUpdateVisitedHistory(view, url, isReload);
            } else {
                super.doUpdateVisitedHistory(view, url, isReload);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (delegateClient != null) {
                delegateClient.onPageFinished(view, url);
            } else {
                QMLog.d("MiniWebView", "onPageFinished " + url);
                super.onPageFinished(view, url);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (delegateClient != null) {
                delegateClient.onPageStarted(view, url, favicon);
            } else {
                QMLog.d("MiniWebView", "onPageStarted " + url);
                super.onPageStarted(view, url, favicon);
            }
        }

        /**
         * Older error callback; after forwarding it always records the error through reportError,
         * along with the page URL the view is showing.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (delegateClient != null) {
                delegateClient.onReceivedError(view, errorCode, description, failingUrl);
            } else {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
            String webViewUrl = view.getUrl();
            QMLog.d("MiniWebView", "onReceivedError " + webViewUrl + "; webResourceError : " + description + ", errCode = " + errorCode + ", failingUrl=" + failingUrl);
            reportError(MiniWebView.this, errorCode, description, failingUrl, webViewUrl);

        }

        /**
         * Returning true cancels the WebView's own load. Blank URLs, external schemes and any
         * jsbridge URL (when the engine exists) are consumed here; everything else goes to the
         * delegate or to the default.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            QMLog.d("MiniWebView", "shouldOverrideUrlLoading " + url);

            boolean isJsBridge = false;
            // Blank URLs are refused outright rather than loaded.
            if (isBlankUrl(MiniWebView.this, url)) {
                QMLog.e("MiniWebView", "shouldOverrideUrlLoading fail , url=[" + url + "].");
                return true;
            }

            String realHttp = "https://jsbridge/";
            if (url.startsWith(realHttp)) {
                isJsBridge = true;
                url = url.replace(realHttp, "jsbridge://");
            } else {
                realHttp = "http://jsbridge/";
                if (url.startsWith(realHttp)) {
                    isJsBridge = true;
                    url = url.replace(realHttp, "jsbridge://");
                } else if (isExternalSchemeUrl(MiniWebView.this, url)) {
                    // External schemes open in a matching app if one resolves; otherwise the
                    // optional toast is shown. Either way true is returned, so the WebView never
                    // tries to load them.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                    if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                        getContext().startActivity(intent);
                    } else {
                        String invalidToastMessage = null;
                        if (params != null) {
                            invalidToastMessage = params.getString("key_uri_invalid_toast", null);
                        }
                        if (!TextUtils.isEmpty(invalidToastMessage)) {
                            MiniToast.makeText(getContext(), invalidToastMessage, Toast.LENGTH_SHORT).show();
                        }
                        QMLog.e("MiniWebView", "cannot resolve activity url:" + url);
                    }

                    return true;
                }
            }
            JsPluginEngine pluginEngine = MiniWebView.this.pluginEngine;
            if (pluginEngine != null) {
                String scheme = "";
                if (!TextUtils.isEmpty(url)) {
                    int index = url.indexOf(":");
                    if (index > 0) {
                        scheme = url.substring(0, index).toLowerCase();
                    }
                }

                if (!TextUtils.isEmpty(scheme) && "jsbridge".equals(scheme)) {
                    isJsBridge = true;

                    WebView webView = pluginEngine.webView;
                    String uriOrg = url;
                    final String
                            pkg;
                    final String api;
                    final String[] args;

                    String[] uriParts = (url + "/#").split("/");
                    // The do/while(false) block lets any validation failure break straight past
                    // dispatch; the URL is still consumed because isJsBridge is already true.
                    do {
                        if (uriParts.length >= 5) {
                            pkg = uriParts[2];
                        } else {
                            String moduleError = "illegal jsbridge:" + url;
                            QMLog.e("BrowserPluginEngine", moduleError);
                            break;
                        }

                        if (uriParts.length == 5) {
                            // In the short form, text after '#' must be an integer, e.g.
                            // "api?a=1#7" passes while "api#x" is rejected; the number itself is
                            // only validated.
                            String[] uriSecondParts = uriParts[3].split("#");
                            if (uriSecondParts.length > 1) {
                                try {
                                    Integer.parseInt(uriSecondParts[1]);
                                } catch (NumberFormatException e) {
                                    String moduleError = "illegal jsbridge[" + uriOrg + "] error:" + e.toString();
                                    QMLog.e("BrowserPluginEngine", moduleError);
                                    break;
                                }
                            }

                            // The '?' is escaped because split takes a regex; the API name is the
                            // text before it.
                            String[] uriThirdParts = uriSecondParts[0].split("\\?");
                            api = uriThirdParts[0];
                            if (uriThirdParts.length <= 1) {
                                args = new String[0];
                            } else {
                                // Arguments are positional values; keys are dropped.
                                // "a=x%20y&mqq_tt=5&flag" gives ["x y", ""], because mqq_tt is
                                // skipped and a piece without '=' becomes an empty string.
                                String[] values = uriThirdParts[1].split("&");
                                String[] bridgeArgs = values;
                                // A query made only of '&' splits to an empty array, which then
                                // becomes zero arguments.
                                if (values.length > 0) {
                                    ArrayList<String> arrayList = new ArrayList<>();
                                    for (String value : values) {
                                        int pos = value.indexOf('=');
                                        if (pos == -1) {
                                            arrayList.add("");
                                        } else {
                                            String key = value.substring(0, pos);
                                            if ("mqq_tt".equals(key)) {
                                                continue;
                                            }
                                            try {
                                                arrayList.add(URLDecoder.decode(value.substring(pos + 1)));
                                            } catch (IllegalArgumentException e) {
                                                QMLog.e("BrowserPluginEngine", "illegal jsbridge[" + uriOrg + "] error:" + e.toString());
                                                // An undecodable value cancels the navigation
                                                // without dispatching anything.
                                                return true;
                                            }
                                        }
                                    }
                                    bridgeArgs = new String[arrayList.size()];
                                    args = arrayList.toArray(bridgeArgs);
                                } else {
                                    args = bridgeArgs;
                                }

                            }
                        } else {
                            // Long form: pkg/api/number/arg..., where part 4 must parse as a long
                            // but is not kept.
                            api = uriParts[3];
                            try {
                                Long.parseLong(uriParts[4]);
                            } catch (Exception e) {
                                String moduleError = "illegal jsbridge[" + uriOrg + "] error:" + e.toString();
                                QMLog.e("BrowserPluginEngine", moduleError + "");
                                break;
                            }

                            // Six parts are not arguments: the leading "jsbridge:", "", pkg, api
                            // and number, plus the trailing "#". For example, 8 parts leave 2
                            // arguments taken from index 5.
                            int paramsLength = uriParts.length - 6;
                            args = new String[paramsLength];
                            System.arraycopy(uriParts, 5, args, 0, paramsLength);
                            for (int i = 0; i < paramsLength; i++) {
                                try {
                                    args[i] = URLDecoder.decode(args[i]);
                                } catch (IllegalArgumentException e) {
                                    QMLog.e("BrowserPluginEngine", "illegal jsbridge[" + uriOrg + "] error:" + e.toString());
                                    return true;
                                }
                            }
                        }

                        JsPlugin plugin2;
                        webView.getUrl();
                        // A cached plugin is preferred; on a miss the engine is asked to create
                        // one for the package. If no plugin results, nothing is dispatched.
                        if (pluginEngine.plugins.containsKey(pkg)) {
                            plugin2 = pluginEngine.plugins.get(pkg);
                        } else {
                            plugin2 = null;
                        }
                        if (plugin2 == null) {
                            plugin2 = pluginEngine.createPlugin(pkg);
                        }

                        if (null != plugin2) {
                            try {
                                final long startSysMillis = System.currentTimeMillis();
                                // True means the plugin handled the call. Either outcome only
                                // affects logging, since the URL is consumed regardless.
                                if (plugin2.handleJsRequest(uriOrg, pkg, api, args)) {
                                    long cost = System.currentTimeMillis() - startSysMillis;
                                    if (QMLog.isColorLevel()) {
                                        QMLog.d("BrowserPluginEngine", "plugin[" + plugin2.getClass().getSimpleName() + "] handle JsApi[" + pkg + "." + api + "] cost " + cost + " ms.");
                                    }
                                    break;
                                }

                                if (QMLog.isColorLevel()) {
                                    long cost = System.currentTimeMillis() - startSysMillis;
                                    QMLog.d("BrowserPluginEngine", "plugin[" + plugin2.getClass().getSimpleName() + "] ignore JsApi[" + pkg + "." + api + "] cost " + cost + " ms.");
                                    break;
                                }

                            } catch (Exception e) {
                                // Plugin exceptions are logged and swallowed so they never
                                // propagate into the WebView callback.
                                QMLog.e("BrowserPluginEngine", "plugin[" + plugin2.getClass().getSimpleName() + "] handle JsApi[" + pkg + "." + api + "] error:" + e.toString());
                            }
                        }
                    }
                    while (false);
                }

                // Any jsbridge URL is consumed whether or not it was dispatched. When the engine
                // is null, even a rewritten bridge URL falls through to the delegate or default
                // handling.
                if (isJsBridge) {
                    return true;
                }
            }

            // Reached only by URLs that are not consumed above.
            if (delegateClient != null) {
                return delegateClient.shouldOverrideUrlLoading(view, url);
            } else {
                return super.shouldOverrideUrlLoading(view, url);
            }

        }

        /**
         * Available from API 23; reports the HTTP status, so a 404 or 500 response is forwarded to
         * the engine as well as recorded.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            if (delegateClient != null) {
                delegateClient.onReceivedHttpError(view, request, errorResponse);
            } else {
                QMLog.i("MiniWebView", "onReceivedHttpError:" + errorResponse.getStatusCode());
                super.onReceivedHttpError(view, request, errorResponse);
            }
            reportError(MiniWebView.this, errorResponse.getStatusCode(), errorResponse.getReasonPhrase(), request.getUrl().toString(), view.getUrl());
        }

        /**
         * Records the error directly instead of calling reportError, then informs the delegate.
         * The codes from this callback are WebViewClient error constants, which are negative, so
         * they are stored but fail the 400 test. With no delegate, the superclass is not called.
         */
        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            QMLog.d("MiniWebView", "onReceivedError " + view.getUrl() + "; webResourceError : " + (error != null ? error.getDescription() + " " + error.getErrorCode() : null));
            if (errorParams == null) {
                errorParams = new ArrayMap<>(4);
            }
            errorParams.put("errorCode", error.getErrorCode());
            errorParams.put("errorMsg", error.getDescription());
            errorParams.put("requestUrl", request.getUrl().toString());
            if (pluginEngine != null && error.getErrorCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
                pluginEngine.handleError(view.getUrl(), errorParams);
            }
            if (delegateClient != null) {
                delegateClient.onReceivedError(view, request, error);
            }
        }
    }

}
