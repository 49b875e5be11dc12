/*
 * Pass-through callback for MiniGameSDKLoadingFragment. Unlike GameSdkAppLoadCallback, it applies
 * no launch info, sends no report and does not call finishLoading, so those steps stay with the
 * code that uses it.
 */
package miniapp.ui.hook;

import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppCacheProxy;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.ui.MiniGameSDKLoadingFragment;

import org.json.JSONObject;

/**
 * Forwards to MiniGameSDKLoadingFragment.saveLinkInfoCache with the response JSON and bytes, the callback's
 * str, and the cache proxy, appId and source type fixed at creation.
 */
public final class GameSdkCachedForwarder implements MiniGameSDKLoadingFragment.AppInfoCallback {
    public final MiniGameSDKLoadingFragment loadingFragment;
    public final MiniAppCacheProxy cacheProxy;
    public final String appId;
    public final int sourceType;

    public GameSdkCachedForwarder(MiniGameSDKLoadingFragment fragment, MiniAppCacheProxy cacheProxy2, String appId2,
            int sourceType2) {
        this.loadingFragment = fragment;
        this.cacheProxy = cacheProxy2;
        this.appId = appId2;
        this.sourceType = sourceType2;
    }

    @Override
    public final void onAppInfoResult(JSONObject jSONObject, byte[] bArr, MiniAppInfo miniAppInfo, String str, long j, String str2) {
        // The stored appId goes in the slot where GameSdkAppLoadCallback passes its path; the
        // MiniAppInfo, the long and the second string are not forwarded.
        MiniGameSDKLoadingFragment.saveLinkInfoCache(this.loadingFragment, jSONObject, bArr, str,
                this.cacheProxy, this.appId, this.sourceType);
    }
}
