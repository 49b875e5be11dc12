/*
 * Navigation client for WebActivity. It shows the content after the first page finishes and
 * cancels loads that have certificate errors. For each URL it either hands off to an external app
 * by scheme, launches a mini game from a custom link, or loads the URL itself. Auth parameters and
 * headers are added for hosts the activity trusts.
 */
package app.ui.callbacks;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evledex.uis.activities.WebActivity;

import app.util.AppUtil;
import app.util.MiniGameUtil;
import app.util.UiUtils;

public final class WebPageClient extends WebViewClient {
    public final WebActivity activity;

    public WebPageClient(WebActivity webActivity) {
        activity = webActivity;
    }

    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // mCompletedFirstLoad makes this a one-time switch; later page loads leave the view as it
        // is.
        if (!activity.mCompletedFirstLoad) {
            activity.showContent();
            activity.mCompletedFirstLoad = true;
        }
    }

    public final void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Refuse pages whose certificate cannot be verified
        sslErrorHandler.cancel();
    }

    @TargetApi(24)
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        // Redirects are left for WebView to follow. Other requests go to the base method, which
        // calls the String overload below, so the custom routing applies there.
        if (webResourceRequest.isRedirect()) {
            return false;
        }
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }

    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        try {
            Uri uri = Uri.parse(url);
            boolean isWechatScheme = url.startsWith("weixin://");
            if (isWechatScheme) {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                activity.web.goBack();
                return true;
            }

            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (!TextUtils.isEmpty(scheme)) {
                if ("mqqwpa".equals(scheme)) {
                    try {
                        // pendingLogin lets only the first mqqwpa link launch and finish the
                        // screen; later ones are just swallowed.
                        if (activity.pendingLogin) return true;
                        activity.pendingLogin = true;
                        AppUtil.startActivitySafely(activity, new Intent(Intent.ACTION_VIEW, uri));
                        activity.finish();
                        return true;
                    } catch (ActivityNotFoundException e) {
                        // If the launch throws, a toast says the app is not installed and the
                        // method falls through to load the URL in the WebView.
                        UiUtils.showToast("未安装手机QQ");
                    }
                } else if ("syg".equals(scheme) && !TextUtils.isEmpty(host) && "com.dorrevik.syg".equals(host)) {
                    String lastPathSegment = uri.getLastPathSegment();
                    if (!TextUtils.isEmpty(lastPathSegment) && "startwxminiapp".equals(lastPathSegment)) {
                        String link = uri.getQueryParameter("link");
                        String path = uri.getQueryParameter("path");
                        MiniGameUtil.getInstance().launchMiniGame(activity, link, path, "internalWebview");
                        return true;
                    }
                }
            }

            // Every URL not handled above, including syg links with other paths, is loaded here
            // and returns true. Trusted hosts get appendAuthParams and buildHeaders; other hosts
            // get the bare URL.
            if (activity.isTrustedHost(host)) {
                webView.loadUrl(activity.appendAuthParams(url), activity.buildHeaders());
            } else {
                webView.loadUrl(url);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
