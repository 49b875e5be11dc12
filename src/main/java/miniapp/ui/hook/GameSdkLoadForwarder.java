package miniapp.ui.hook;

import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppCacheProxy;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.ui.MiniGameSDKLoadingFragment;

import org.json.JSONObject;

/**
 * Forwards a loading result to MiniGameSDKLoadingFragment.saveIdInfoCache with the response JSON and bytes,
 * plus the appId, cache proxy, path and query fixed at creation.
 */
public final class GameSdkLoadForwarder implements MiniGameSDKLoadingFragment.AppInfoCallback {
    public final MiniGameSDKLoadingFragment loadingFragment;
    public final String appId;
    public final MiniAppCacheProxy cacheProxy;
    public final String path;
    public final String query;

    public GameSdkLoadForwarder(MiniGameSDKLoadingFragment fragment, String appId2,
            MiniAppCacheProxy cacheProxy2, String path2, String query2) {
        this.loadingFragment = fragment;
        this.appId = appId2;
        this.cacheProxy = cacheProxy2;
        this.path = path2;
        this.query = query2;
    }

    @Override
    public final void onAppInfoResult(JSONObject jSONObject, byte[] bArr, MiniAppInfo miniAppInfo, String str, long j, String str2) {
        MiniGameSDKLoadingFragment.saveIdInfoCache(this.loadingFragment, jSONObject, bArr, this.appId,
                this.cacheProxy, this.path, this.query);
    }
}
