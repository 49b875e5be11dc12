/*
 * Supplies the host app's details to the mini-game SDK, registered through ProxyService. The name,
 * icon and version come from the package manager and RequestParams, and the AMS app ID and
 * platform ID are fixed strings. Debug mode is always reported as false. getExtInfo builds a fresh
 * map on every call holding the account token, the current user's QQ mini-game scene value and the
 * client channel ID. The capsule "more" button keeps the inherited handling.
 */
package com.evledex.qqminisdk;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import app.net.RequestParams;

import com.evledex.SygApp;
import com.tencent.qqmini.sdk.annotation.ProxyService;
import com.tencent.qqmini.minigame.external.proxy.IMiniGameChannelInfoProxy;
import com.tencent.qqmini.sdk.launcher.core.IMiniAppContext;

import app.log.Logger2;

import app.util.MiniGameUtil;

import java.util.HashMap;
import java.util.Map;

import app.account.AccountManager;

@ProxyService(proxy = IMiniGameChannelInfoProxy.class)
public class MiniGameChannelInfoProxyImpl extends IMiniGameChannelInfoProxy {
    private final String TAG = "syg MiniGame";

    @Override
    public String getAppName() {//应用名称
        // The app label is cached in RequestParams.reserved after the first lookup. A failed
        // lookup returns "" without caching, so the next call retries.
        String appName = RequestParams.reserved;
        if (appName == null) {
            try {
                PackageManager packageManager = SygApp.instance.getPackageManager();
                ApplicationInfo applicationInfo = SygApp.instance.getApplicationInfo();
                appName = packageManager.getApplicationLabel(applicationInfo).toString();
                RequestParams.reserved = appName;
            } catch (Exception e) {
                e.printStackTrace();
                appName = "";
            }
        }
        return appName;
    }

    @Override
    public Drawable getAppIcon() {//应用icon， Drawable
        String appIconId = RequestParams.guildId;
        Drawable icon = null;
        try {
            // The icon is looked up by this app's package name; if that throws
            // NameNotFoundException, the exception is swallowed and null is returned.
            icon = SygApp.instance.getPackageManager().getApplicationIcon(SygApp.instance.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {
        }
        return icon;
    }

    @Override
    public String getAppVersion() {//应用版本号， String
        return RequestParams.getVersionName();
    }

    @Override
    public String getAmsAppId() {
        // AMS APPID
        return "YOUR_AMS_APP_ID";
    }

    @Override
    public String getPlatformId() {
        // 平台ID
        return "YOUR_PLATFORM_ID";
    }

    @Override
    public boolean isDebugVersion() {
        return false;
    }

    @Override
    public Map<String, String> getExtInfo() {//应用自定义信息
        Map<String, String> extInfo = new HashMap<>();

        extInfo.put("token", AccountManager.getToken());

        MiniGameUtil.getInstance();
        // qqAppId and qqAppLink are always sent as empty strings.
        extInfo.put("qqAppId", "");
        MiniGameUtil.getInstance();
        extInfo.put("qqAppLink", "");
        // AccountManager.currentUser is dereferenced here and again in the log below, so it must
        // be set before the SDK asks for ext info.
        extInfo.put("scene", String.valueOf(AccountManager.currentUser.getQqMiniGameSceneValue()));

        extInfo.put("clientCid", RequestParams.getGuildId());
        // Only the label "token" is logged, not the token value.
        Logger2.log(TAG, "getExtInfo token");
        Logger2.log(TAG, "getExtInfo scene" + AccountManager.currentUser.getQqMiniGameSceneValue());
        Logger2.log(TAG, "getExtInfo clientcid" + RequestParams.getGuildId());

        return extInfo;
    }

    @Override
    public boolean onCapsuleButtonMoreClick(IMiniAppContext iMiniAppContext) {
        return super.onCapsuleButtonMoreClick(iMiniAppContext);
    }

}
