/*
 * Handles a game SDK app info result without a ticket string. applyLaunchInfo gets the long, the
 * second string, the MiniAppInfo, the stored LaunchParam and appId, plus false. saveIdInfoCache
 * then gets the JSON and bytes with the stored path, cache proxy, scene and extra, and event 1028
 * is reported for main loading. It parallels MiniGameLoadCallback on the other fragment type, but
 * has no package pre-download and finishes conditionally.
 */
package miniapp.ui.hook;

import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppCacheProxy;
import com.tencent.qqmini.sdk.launcher.model.LaunchParam;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.ui.MiniGameSDKLoadingFragment;

import db.LaunchReportHelper;

import org.json.JSONObject;

/**
 * Loading callback for the game SDK fragment. The final finishLoading step depends on the first call's
 * result.
 */
public final class GameSdkLoadCallback implements MiniGameSDKLoadingFragment.AppInfoCallback {
    public final MiniGameSDKLoadingFragment loadingFragment;
    public final LaunchParam launchParam;
    public final String appId;
    public final String path;
    public final MiniAppCacheProxy cacheProxy;
    public final String scene;
    public final String extra;

    public GameSdkLoadCallback(MiniGameSDKLoadingFragment fragment, LaunchParam param, String appId2, String path2,
            MiniAppCacheProxy cacheProxy2, String str, String str2) {
        this.loadingFragment = fragment;
        this.launchParam = param;
        this.appId = appId2;
        this.path = path2;
        this.cacheProxy = cacheProxy2;
        this.scene = str;
        this.extra = str2;
    }

    @Override
    public final void onAppInfoResult(JSONObject jSONObject, byte[] bArr, MiniAppInfo miniAppInfo, String str, long j, String str2) {
        boolean applyLaunchInfo = this.loadingFragment.applyLaunchInfo(j, str2, miniAppInfo, this.launchParam,
                this.appId, false);
        // Runs regardless of the apply result, so the id cache is saved and the report is sent
        // even when loading is not finished.
        MiniGameSDKLoadingFragment.saveIdInfoCache(this.loadingFragment, jSONObject, bArr, this.path,
                this.cacheProxy, this.scene, this.extra);
        LaunchReportHelper.report(1028, miniAppInfo, "main_loading",
                LaunchReportHelper.reportTypeOf(miniAppInfo));
        // finishLoading runs only after the JSON handling and the report, and only when the first call
        // returned true.
        if (applyLaunchInfo) {
            this.loadingFragment.finishLoading();
        }
    }
}
