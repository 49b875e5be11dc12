/*
 * Callback for MiniAppInfoLoadingFragment that handles a loading result in four steps, in this
 * order. It applies the result to the fragment, then hands the response JSON and bytes to the
 * fragment's static qm_a along with the cache proxy, path and source type fixed at construction.
 * It then reports event 1028 for the main loading step and finally calls the fragment's
 * no-argument qm_a. The last call runs whatever the earlier ones did, unless one of them throws.
 */
package miniapp.ui.hook;

import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppCacheProxy;
import com.tencent.qqmini.sdk.launcher.model.LaunchParam;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.ui.MiniAppInfoLoadingFragment;

import report.LaunchReportHelper;

import org.json.JSONObject;

public final class AppLoadCallback implements MiniAppInfoLoadingFragment.qm_f {
    public final MiniAppInfoLoadingFragment loadingFragment;
    public final LaunchParam launchParam;
    public final String appId;
    public final MiniAppCacheProxy cacheProxy;
    public final String path;
    public final int sourceType;

    public AppLoadCallback(MiniAppInfoLoadingFragment fragment, LaunchParam param, String appId2,
            MiniAppCacheProxy cacheProxy2, String path2, int sourceType2) {
        this.loadingFragment = fragment;
        this.launchParam = param;
        this.appId = appId2;
        this.cacheProxy = cacheProxy2;
        this.path = path2;
        this.sourceType = sourceType2;
    }

    @Override
    public final void qm_a(JSONObject jSONObject, byte[] bArr, MiniAppInfo miniAppInfo, String str, long j, String str2) {
        // Unlike the game SDK callbacks, no return value from this call decides whether the final
        // qm_a runs.
        this.loadingFragment.qm_a(j, str2, miniAppInfo, str,
                this.launchParam, this.appId);
        MiniAppInfoLoadingFragment.qm_a(this.loadingFragment, jSONObject, bArr, str,
                this.cacheProxy, this.path, this.sourceType);
        LaunchReportHelper.report(1028, miniAppInfo, "main_loading",
                LaunchReportHelper.getReportType(miniAppInfo));
        this.loadingFragment.qm_a();
    }
}
