/*
 * Hosts the recommend-games web page in a WebView with pull-to-refresh, a back button, a
 * download-manager button and a red dot for active downloads. viewCreated sets up the WebView,
 * installs RecommendWebViewClient and RecommendChromeClient (which read and write this fragment's
 * public fields), and loads the URL stored in preferences. For hosts that isSygHost accepts, it
 * also exposes a JsBridge and adds app query parameters and signed headers. The bridge callbacks
 * start downloads, open native screens and return login data. EventBus is registered in
 * viewCreated and unregistered in onDestroyView.
 */
package com.evledex.uis.fragment;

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

import app.account.AccountManager;
import app.common.CommonUtil2;
import app.event.BindEvent;
import app.event.DownloadRefreshEvent;
import app.net.RequestParams;
import app.util.AppUtil;
import app.util.JsBridge;
import app.util.Navigator;
import app.util.PreferenceUtil;

import config.ApiConfig;

import com.dorrevik.syg.R;
import com.evledex.download.DownloadManager;
import com.evledex.uis.activities.DownloadManagerActivity;
import com.evledex.uis.widget.CustomWebView;
import com.evledex.uis.widget.VpSwipeRefreshLayout;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import org.greenrobot.eventbus.ThreadMode;

//推荐游戏
public class RecommendGameFragment extends BaseLoadingFragment
    implements View.OnClickListener, JsBridge.JsBridgeListener{
    public static final int DEFAULT_PAGE = 0;
    /**
     * Serializes the signed parameter map into the HEAD header value.
     */
    public final com.google.gson.Gson gson = new com.google.gson.Gson();
    /**
     * Set by RecommendWebViewClient after the first finished page, so the loading view is ended
     * only once.
     */
    public boolean pageLoaded;
    public VpSwipeRefreshLayout refreshLayout;
    public AppCompatImageView backButton;

    public CustomWebView webView;
    //是否已经打开mqq
    public boolean mqqOpened;
    /**
     * Shown or hidden by DownloadRedDotCallback whenever a download-status event arrives.
     */
    public View downloadRedDot;

    /**
     * Pending file-chooser callback. RecommendChromeClient sets it, and onActivityResult answers
     * it or hands it on.
     */
    public ValueCallback<Uri[]> filePathCallback;

    /**
     * Read from preferences on every call, so a newly stored URL takes effect on the next load or
     * header build. It defaults to empty when unset.
     */
    public static String getRecommendUrl() {
        return PreferenceUtil.getInstance().getString("key_recommend_game_url",
                "");
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fr_recommend_game;
    }

    @Override
    public void viewCreated(@NonNull View realView) {
        refreshLayout = realView.findViewById(R.id.fr_recommend_game_swipe_refresh_view);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

        //标题栏
        backButton = realView.findViewById(R.id.fr_recommend_game_iv_back);
        backButton.setOnClickListener(this);
        AppCompatImageView downloadButton =
            realView.findViewById(R.id.fr_recommend_game_iv_download);
        downloadButton.setOnClickListener(this);
        downloadRedDot = realView.findViewById(R.id.fr_recommend_game_download_red);

        webView = realView.findViewById(R.id.fr_recommend_game_webview);
        // The loading view stays up until the first onPageFinished in RecommendWebViewClient calls
        // endLoading.
        showLoading();
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);
        // Databases and geolocation permissions share one private app directory.
        String databasePath = getActivity().getDir("database",
            Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(databasePath);
        webSettings.setGeolocationDatabasePath(databasePath);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(getActivity().getDir("cache",
            Context.MODE_PRIVATE).getPath());
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Caps the app cache at 16 MiB (16 × 1024 × 1024 bytes).
        webSettings.setAppCacheMaxSize(16777216L);
        webSettings.setAllowFileAccess(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH ) ;
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE); //允许加载https以及http
        // WebViewClient、WebChromeClient
        webView.setWebViewClient(new RecommendWebViewClient(this));
        webView.setWebChromeClient(new RecommendChromeClient(this));
        // The bridge, the extra query parameters and the signed headers all depend on this host.
        // Pages on other hosts get no JavaScript interface, and buildHeaders returns an empty map
        // for them.
        String host = Uri.parse(getRecommendUrl()).getHost();
        if (isSygHost(host)) {
            //js调用Java代码
            getContext();
            final JsBridge jsBridge = new JsBridge(this);
            // The page reaches the bridge under the global name AndroidClient.
            webView.addJavascriptInterface(jsBridge, "AndroidClient");
        }
        //加载H5页面
        if (isSygHost(host)) {
            // addAppParams sets oa_appid, mobile and _f on the URL and replaces any values already
            // there.
            webView.loadUrl(addAppParams(getRecommendUrl()), buildHeaders());
        } else {
            webView.loadUrl(getRecommendUrl(), buildHeaders());
        }
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (webView != null) {
                    webView.reload();
                }
            }
        });
        //设置内容滑动监听事件
        webView.setOnScrollListener(new CustomWebView.OnScrollListener() {
            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
                // Pull-to-refresh is enabled only at the top of the page, so scrolling inside the
                // page is not taken as a refresh gesture.
                refreshLayout.setEnabled(false);
            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
                refreshLayout.setEnabled(true);
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                refreshLayout.setEnabled(false);
            }
        });
        try {
            // The check stops a recreated view from registering twice, which EventBus rejects with
            // an exception.
            if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
                org.greenrobot.eventbus.EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty map for the two about-page prefixes and for hosts that isSygHost rejects.
     * For accepted hosts it adds the token under both oa_at and Auth-Access-Token when logged in.
     * It also adds a User-Agent made of the system http.agent plus a version suffix, and a HEAD
     * header holding the common request parameters as JSON, with stamp, sign and par_sig added.
     */
    public HashMap buildHeaders() {
        String recommendUrl = getRecommendUrl();
        HashMap headers = new HashMap();
        //关于我们页面不要加header
        if(recommendUrl.startsWith("https://evledex.com/syg/about/")
                || recommendUrl.startsWith("https://www.evledex.com/syg/about/")){
            return headers;
        }
        if (isSygHost(Uri.parse(recommendUrl).getHost())) {
            getActivity();
            boolean loginStatus = AccountManager.loggedIn;
            //如果是登陆态，则需要header放入参数token
            if(loginStatus){
                String token = AccountManager.getToken();
                headers.put("oa_at", token);//签章相关
                headers.put("Auth-Access-Token", token);
            }
            //签章等
            HashMap map1 = new HashMap();
            map1.put("User-Agent",
                System.getProperties().getProperty("http.agent")
                    + " Syg/" + RequestParams.getVersionName());
            HashMap parMap = RequestParams.buildParams();
            // The same millisecond timestamp is sent as stamp and used to compute sign, which
            // keeps the two consistent.
            long currentTimeMillis = System.currentTimeMillis();
            String timestamp = String.valueOf(currentTimeMillis);
            parMap.put("stamp", timestamp);
            // Both signatures cover the recommend URL as stored in preferences, whatever URL these
            // headers are later sent with.
            String sign = RequestParams.signUrl(recommendUrl, timestamp);
            parMap.put("sign", sign);
            String par_sig = RequestParams.signRequest(getRecommendUrl());
            parMap.put("par_sig", par_sig);
            String headStr = gson.toJson(parMap);
            map1.put("HEAD", headStr);
            headers.putAll(map1);
        }
        return headers;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment leaves its WebView paused when the activity resumes; onHiddenChanged
        // resumes it once the fragment is shown.
        if(webView!=null && !isHidden()) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(webView!=null) {
            webView.onPause();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(webView!=null) {
            if(hidden) {
                webView.onPause();
            } else {
                webView.onResume();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fr_recommend_game_iv_back:
                // Goes back only within WebView history; when there is no history the tap does
                // nothing.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case R.id.fr_recommend_game_iv_download: {
                FragmentActivity activity = getActivity();
                AppUtil.startActivitySafely(activity,
                        new Intent(activity, DownloadManagerActivity.class));
                break;
            }
            default:
                break;
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onBindQqWechatEvent(BindEvent bindEvent) {

    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void downloadStatusChanged(DownloadRefreshEvent event) {
        // Each download-status event starts a new count query, and DownloadRedDotCallback applies
        // the result to the red dot. This fragment is also passed as the observer tag.
        DownloadManager.get().getDownloadingCount()
            .subscribe(new DownloadRedDotCallback(this, this));
    }

    /**
     * 开始下载
     */
    @Override
    public void downloadApp2(String url, String appName, String packageName, int appId,
                            long fileSize, String md5, String iconUrl, String paramsName) {
        DownloadManager.get().downloadAppFromWeb(url,
            appName, packageName, appId, fileSize, md5, iconUrl,
            paramsName);
    }

    /**
     * 启动游戏原生详情页
     */
    @Override
    public void toResDetail2(String appId) {
        Navigator.openGameDetail(getActivity(), CommonUtil2.parseIntOrZero(appId));
    }

    /**
     * 启动原生登陆页
     */
    @Override
    public void doLogin2() {
        Navigator.openLogin(getActivity());
    }

    @Override
    public void startMiniGame2(String paramsAppId) {
    }

    @Override
    public void startWechatMiniGame2(String paramsAppId,String url) {
    }

    /**
     * 获取账户信息
     */
    @Override
    public String getLoginData2() {
        // The page receives JSON with channelId and token. token is an empty string when logged
        // out, so the key is always present.
        com.google.gson.JsonObject accountObj = new com.google.gson.JsonObject();
        accountObj.addProperty("channelId", RequestParams.getGuildId());
        getActivity();
        boolean loginStatus = AccountManager.loggedIn;
        if (loginStatus) {
            String token = AccountManager.getToken();
            accountObj.addProperty("token", token);
        } else {
            accountObj.addProperty("token", "");
        }
        return accountObj.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 291 matches the request code that RecommendChromeClient passes to openFileChooser.
        if (requestCode == 291) {
            Uri result = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }
            // A cancelled or empty pick answers the page with null and clears the callback, so the
            // next chooser starts fresh.
            if (result == null) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                return;
            }
            FragmentActivity context = getActivity();
            if (context == null) return;
            // A non-null result goes to ActivityUriTask on a new thread together with this
            // fragment. This method does not answer or clear filePathCallback on that path.
            new Thread(new ActivityUriTask(this, context, result, 1)).start();
        }
    }

    public boolean isSygHost(String host) {
        // Accepts the fixed domain and any of its subdomains, plus the exact hosts of the two API
        // base URLs as rewritten by ApiConfig.url. A null host, as from a URL without one, is
        // rejected.
        if (host == null) return false;
        return host.equals("d.cn")
                || host.endsWith(".d.cn")
                || host.equals(Uri.parse(ApiConfig.url("https://api2.evledex.com/enc/")).getHost())
                || host.equals(Uri.parse(ApiConfig.url("https://connect2.evledex.com/payserver/enc/")).getHost());
    }

    /**
     * For example, a query of a=1&mobile=5 becomes a=1&mobile=2&oa_appid=11528&_f=sdk. oa_appid is
     * appended, then mobile is replaced in place, then _f is appended.
     */
    public String addAppParams(String url) {
        Uri uri = Uri.parse(url);
        uri = appendOrReplaceParam(uri, "oa_appid", "11528");
        uri = appendOrReplaceParam(uri, "mobile", String.valueOf(2));
        uri = appendOrReplaceParam(uri, "_f", "sdk");
        return uri.toString();
    }

    public Uri appendOrReplaceParam(Uri uri, String name, String value) {
        // LinkedHashSet keeps the original parameter order, so replacing a value does not reorder
        // the query.
        Set<String> names = new LinkedHashSet<>(uri.getQueryParameterNames());
        Uri.Builder builder = uri.buildUpon();
        if (!names.contains(name)) {
            return builder.appendQueryParameter(name, value).build();
        }
        // The rebuild writes each name once with the first value from getQueryParameter, so
        // repeated names collapse to a single entry.
        builder = builder.clearQuery();
        for (String n : names) {
            builder.appendQueryParameter(n, n.equals(name) ? value : uri.getQueryParameter(n));
        }
        return builder.build();
    }
}
