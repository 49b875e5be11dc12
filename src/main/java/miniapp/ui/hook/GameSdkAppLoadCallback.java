/*
 * Handles a game SDK app info result in ordered steps. It applies the launch info and ticket to
 * the fragment, then saves the response JSON and bytes through saveLinkInfoCache with the stored
 * cache proxy, path and source type. It then reports event 1028 for main loading and finishes
 * loading. It mirrors AppLoadCallback but targets MiniGameSDKLoadingFragment, where the last step
 * is conditional.
 */
package miniapp.ui.hook;

import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppCacheProxy;
import com.tencent.qqmini.sdk.launcher.model.LaunchParam;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.ui.MiniGameSDKLoadingFragment;

import db.LaunchReportHelper;

import org.json.JSONObject;

/**
 * Game SDK loading callback that also passes the callback's str through and keeps a source type.
 * The final finishLoading step depends on the first call.
 */
public final class GameSdkAppLoadCallback implements MiniGameSDKLoadingFragment.AppInfoCallback {
    public final MiniGameSDKLoadingFragment miniAppInfoLoadingFragment;
    public final LaunchParam launchParam;
    public final String appId;
    public final MiniAppCacheProxy cacheProxy;
    public final String path;
    public final int sourceType;

    public GameSdkAppLoadCallback(MiniGameSDKLoadingFragment fragment, LaunchParam param, String appId2,
            MiniAppCacheProxy cacheProxy2, String path2, int sourceType2) {
        this.miniAppInfoLoadingFragment = fragment;
        this.launchParam = param;
        this.appId = appId2;
        this.cacheProxy = cacheProxy2;
        this.path = path2;
        this.sourceType = sourceType2;
    }

    @Override
    public final void onAppInfoResult(JSONObject jSONObject, byte[] bArr, MiniAppInfo miniAppInfo, String str, long j, String str2) {
        // false is always passed last, and the returned flag decides whether finishLoading runs.
        boolean applyLaunchInfoWithTicket = this.miniAppInfoLoadingFragment.applyLaunchInfoWithTicket(j,
                str2, miniAppInfo, str, this.launchParam, this.appId, false);
        // Runs whatever the apply step returned, so the cache save and the report happen even when
        // loading is not finished here.
        MiniGameSDKLoadingFragment.saveLinkInfoCache(this.miniAppInfoLoadingFragment, jSONObject, bArr,
                str, this.cacheProxy, this.path, this.sourceType);
        LaunchReportHelper.report(1028, miniAppInfo, "main_loading",
                LaunchReportHelper.reportTypeOf(miniAppInfo));
        if (applyLaunchInfoWithTicket) {
            this.miniAppInfoLoadingFragment.finishLoading();
        }
    }
}
