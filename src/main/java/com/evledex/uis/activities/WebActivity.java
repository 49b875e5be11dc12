/*
 * Shows a web page in a WebView, taking the URL and title from the intent extras "EXT_URL" and
 * "EXT_TITLE". Pages on trusted hosts get the "AndroidClient" JavaScript bridge, extra auth query
 * parameters and signed request headers. Through the bridge the page can open a game detail
 * screen, start login, read the channel id and token, start a download or launch a mini game. A
 * file picked in another activity comes back through onActivityResult to the pending upload
 * callback. The activity registers with EventBus in initView and unregisters in onDestroy, so an
 * AccountSession event reloads the page with fresh headers.
 */
package com.evledex.uis.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.account.AccountManager;
import app.common.CommonUtil2;
import app.event.AccountSession;
import app.net.RequestParams;
import app.ui.callbacks.MultiTaskRunnable;
import app.ui.callbacks.WebChromeHandler;
import app.ui.callbacks.WebPageClient;
import app.util.JsBridge;
import app.util.MiniGameUtil;
import app.util.Navigator;

import com.dorrevik.syg.R;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evledex.download.DownloadManager;
import com.evledex.tos.IDCardTO;
import com.evledex.uis.widget.GrayFrameLayout;

import config.ApiConfig;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class WebActivity extends BaseActivity implements JsBridge.JsBridgeListener {

  public static final int INITIAL_STATE = 0;
  public final Gson gson = new Gson();
  public WebView web;
  public String mUrl;
  /**
   * Pending file-chooser callback; when the picker returns nothing it is answered with null and
   * cleared, so the page is not left waiting.
   */
  public ValueCallback<Uri[]> mUploadMessageForAndroid5;
  public String mTitle;
  public boolean mCompletedFirstLoad;
  public boolean pendingLogin;

  @Override
  public final int getLayoutId() {
    return R.layout.ac_web;
  }

  @Override
  public final void initView(@Nullable Bundle savedInstanceState) {
    // Registration happens before the empty-URL return below, so onDestroy always has a matching
    // registration to remove.
    try {
      if (!EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().register(this);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    mUrl = getIntent().getStringExtra("EXT_URL");
    // With no URL the WebView is never looked up and web stays null, which is why onlogin checks
    // it.
    if (TextUtils.isEmpty(mUrl)) {
      return;
    }

    mTitle = getIntent().getStringExtra("EXT_TITLE");
    setTitle2(mTitle);
    web = this.findViewById(R.id.web);
    showLoadingError();

    this.web.setVerticalScrollBarEnabled(false);
    this.web.setHorizontalScrollBarEnabled(false);

    WebSettings settings = this.web.getSettings();
    settings.setSupportZoom(false);
    settings.setJavaScriptEnabled(true);
    settings.setDomStorageEnabled(true);
    settings.setUseWideViewPort(true);
    settings.setLoadWithOverviewMode(true);
    settings.setDatabaseEnabled(true);
    settings.setGeolocationEnabled(true);
    // The database and geolocation stores share one app-private "database" directory.
    settings.setDatabasePath(this.getDir("database", 0).getPath());
    settings.setGeolocationDatabasePath(this.getDir("database", 0).getPath());
    settings.setAppCacheEnabled(true);
    settings.setAppCachePath(this.getDir("cache", 0).getPath());
    settings.setCacheMode(-1);
    // 8388608 * 2 = 16,777,216 bytes, a 16 MiB app cache limit.
    settings.setAppCacheMaxSize(8388608 * 2);
    settings.setAllowFileAccess(true);
    settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
    settings.setMixedContentMode(2);

    this.web.setWebViewClient(new WebPageClient(this));
    this.web.setWebChromeClient(new WebChromeHandler(this));

    // A URL without a host gives null here, and isTrustedHost treats null as untrusted.
    String host = Uri.parse(mUrl).getHost();

    // The bridge is added only for trusted hosts, so pages on other hosts cannot call the
    // JsBridgeListener methods.
    if (isTrustedHost(host)) {
      JsBridge client = new JsBridge(this);
      this.web.addJavascriptInterface(client, "AndroidClient");
    }

    // Only trusted URLs get the auth query parameters; buildHeaders returns an empty map for
    // untrusted hosts anyway.
    if (isTrustedHost(host)) {
      web.loadUrl(appendAuthParams(mUrl), buildHeaders());
    } else {
      web.loadUrl(mUrl, buildHeaders());
    }
  }

  @Override
  public final void setGrayEnabled(boolean on) {
    // 开启全局灰色效果
    View decorView = getWindow().getDecorView();
    if (decorView != null) {
      Paint paint = new Paint();
      ColorMatrix cm = new ColorMatrix();
      cm.setSaturation(on ? 0 : 1);
      ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
      paint.setColorFilter(filter);
      decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
  }

  /**
   * 追加或替换oa鉴权信息参数
   */
  public final String appendAuthParams(String url) {
    Uri uri = replaceQueryParam(Uri.parse(url), "oa_appid", "YOUR_OA_APP_ID");
    uri = replaceQueryParam(uri, "mobile", String.valueOf(2));
    uri = replaceQueryParam(uri, "_f", "sdk");
    return uri.toString();
  }

  /**
   * Lower-cases the host, then accepts the bare domain, any subdomain of it, or the exact hosts of
   * the two API base URLs resolved through ApiConfig.url. The leading dot in the suffix test means
   * a host such as "xgamecenter.example" does not match.
   */
  public final boolean isTrustedHost(String host) {
    if (host == null) {
      return false;
    }
    String h = host.toLowerCase(Locale.ROOT);
    return h.equals("gamecenter.example") || h.endsWith(".gamecenter.example")
        || h.equals(Uri.parse(ApiConfig.url("https://api2.portal.example/enc/")).getHost())
        || h.equals(Uri.parse(ApiConfig.url("https://connect2.portal.example/payserver/enc/")).getHost());
  }

  /**
   * 请求头：oa_at=oa用户登录token，HEAD=含时间戳stamp、签名sign的参数json
   */
  public final HashMap buildHeaders() {
    HashMap<String, String> headers = new HashMap<>();
    // About pages get no headers at all, even though their host is not checked here.
    if (mUrl.startsWith("https://portal.example/site/about/") || mUrl
        .startsWith("https://www.portal.example/site/about/")) {
      return headers;
    }
    String host = Uri.parse(mUrl).getHost();
    if (!isTrustedHost(host)) {
      return headers;
    }
    // When logged out, no token headers are sent, but User-Agent and HEAD still are.
    if (AccountManager.loggedIn) {
      String token = AccountManager.getToken();
      headers.put("oa_at", token);
      headers.put("Auth-Access-Token", token);
    }
    HashMap<String, String> extraHeaders = new HashMap<>();
    extraHeaders.put("User-Agent",
        System.getProperties().getProperty("http.agent") + " AppClient/" + RequestParams.getVersionName());
    HashMap<String, String> params = RequestParams.buildParams();
    // The same millisecond stamp goes into the params and into signUrl, so the sign matches the
    // stamp in the HEAD json.
    String stamp = String.valueOf(System.currentTimeMillis());
    params.put("stamp", stamp);
    params.put("sign", RequestParams.signUrl(mUrl, stamp));
    params.put("par_sig", RequestParams.signRequest(mUrl));
    extraHeaders.put("HEAD", gson.toJson(params));
    headers.putAll(extraHeaders);
    return headers;
  }

  /**
   * 替换或追加url query参数
   */
  public final Uri replaceQueryParam(Uri uri, String key, String value) {
    // The LinkedHashSet keeps the names in their first-seen order. A missing key is simply
    // appended. Otherwise the query is rebuilt with each name once, using getQueryParameter, which
    // returns the first value, so a repeated name such as a=1&a=2 collapses to a=1.
    Set<String> paramKeySet = new LinkedHashSet<>(uri.getQueryParameterNames());
    Uri.Builder builder = uri.buildUpon();
    if (!paramKeySet.contains(key)) {
      return builder.appendQueryParameter(key, value).build();
    }
    builder = builder.clearQuery();
    for (String k : paramKeySet) {
      String v = k.equals(key) ? value : uri.getQueryParameter(k);
      builder.appendQueryParameter(k, v);
    }
    return builder.build();
  }

  @Override
  public final void toResDetail2(String appId) {
    Navigator.toGameDetail(this, CommonUtil2.parseIntOrZero(appId));
    // The web page is closed once the game detail screen has been opened.
    this.finish();
  }

  @Override
  public final String getLoginData2() {
    // Gives the page JSON such as {"channelId":...,"token":""}; the token is an empty string, not
    // null, when logged out.
    JsonObject data = new JsonObject();
    data.addProperty("channelId", RequestParams.getGuildId());
    if (AccountManager.loggedIn) {
      data.addProperty("token", AccountManager.getToken());
    } else {
      data.addProperty("token", "");
    }
    return data.toString();
  }

  @Override
  public final void doLogin2() {
    Navigator.toLogin(this);
  }

  @Override
  public final void downloadApp2(String apkUrl, String iconUrl, String name, int versionNumber,
      long byteConunt, String packageName, String appName, String promotionId) {
    DownloadManager
        .get()
        .downloadAppFromWeb(apkUrl, iconUrl, name, versionNumber, byteConunt, packageName, appName,
            promotionId);
  }

  @Override
  public final void startMiniGame2(String id) {

    if (!TextUtils.isEmpty(id)) {

    }

  }

  @Override
  public final void startWechatMiniGame2(final String id, final String path) {
    // The launch is posted to the UI thread because bridge calls are not guaranteed to arrive on
    // the main thread.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        MiniGameUtil.getInstance().launchMiniGame(WebActivity.this, id, path, "internalWebview");
      }
    });
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request code 291 is handled; any other result stops after the super call.
    if (requestCode != 291) {
      return;
    }

    // -1 is Activity.RESULT_OK; a cancelled pick or missing intent data ends up as null.
    Uri result = data != null && resultCode == -1 ? data.getData() : null;
    if (result == null) {
      if (mUploadMessageForAndroid5 != null) {
        mUploadMessageForAndroid5.onReceiveValue(null);
        mUploadMessageForAndroid5 = null;
      }
      return;
    }
    // A chosen file is handed to MultiTaskRunnable on a new thread, keeping its work off the main
    // thread.
    Thread th = new Thread(new MultiTaskRunnable(this, result, 1));
    th.start();
  }

  @Override
  @Nullable
  public final View onCreateView(@NonNull String name, @NonNull Context context,
      @NonNull AttributeSet attrs) {
    View view = super.onCreateView(name, context, attrs);
    // In gray mode a GrayFrameLayout from the layout is swapped for a plain FrameLayout, and the
    // grey filter is applied to the whole window instead.
    if (isGrayMode()) {
      if (view instanceof GrayFrameLayout) {
        setGrayEnabled(true);
        return new FrameLayout(context, attrs);
      }
    }
    return view;
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    try {
      if (EventBus.getDefault().isRegistered(this)) {
        EventBus.getDefault().unregister(this);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reloads after login so that buildHeaders now includes the token headers; the reload uses mUrl
   * as given, without appendAuthParams.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onlogin(AccountSession event) {
    if (web != null) {
      web.loadUrl(mUrl, buildHeaders());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onIDInfo(IDCardTO event) {
    if (MiniGameUtil.getInstance().checking) {

    }
  }
}
