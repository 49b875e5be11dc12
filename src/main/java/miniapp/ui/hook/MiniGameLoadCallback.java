/*
 * Handles a loading result for MiniAppInfoLoadingFragment. It applies the result, stored
 * LaunchParam and appId to the fragment, then passes the JSON and bytes to the static qm_a with
 * the stored path, cache proxy, scene and extra. It then reports event 1028 for main loading,
 * starts a package pre-download for mini games, and finally calls the fragment's no-argument qm_a
 * whatever came before.
 */
package miniapp.ui.hook;

import com.tencent.qqmini.sdk.launcher.AppLoaderFactory;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppCacheProxy;
import com.tencent.qqmini.sdk.launcher.model.LaunchParam;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.ui.MiniAppInfoLoadingFragment;

import report.LaunchReportHelper;

import org.json.JSONObject;

public final class MiniGameLoadCallback implements MiniAppInfoLoadingFragment.qm_f {
    public final MiniAppCacheProxy cacheProxy;
    public final String appId;
    public final LaunchParam launchParam;
    public final MiniAppInfoLoadingFragment loadingFragment;
    public final String path;
    public final String scene;
    public final String extra;

    public MiniGameLoadCallback(MiniAppInfoLoadingFragment fragment, LaunchParam param, String appId2, String path2,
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
    public final void qm_a(JSONObject jSONObject, byte[] bArr, MiniAppInfo miniAppInfo, String str, long j, String str2) {
        this.loadingFragment.qm_a(j, str2, miniAppInfo, this.launchParam,
                this.appId);
        MiniAppInfoLoadingFragment.qm_a(this.loadingFragment, jSONObject, bArr, this.path, this.cacheProxy,
                this.scene, this.extra);
        LaunchReportHelper.report(1028, miniAppInfo, "main_loading",
                LaunchReportHelper.getReportType(miniAppInfo));
        // The pre-download runs only for a non-null MiniAppInfo whose engine type is mini game,
        // with a null callback so nothing waits on it; other apps go straight to the final call.
        if (miniAppInfo != null && miniAppInfo.isEngineTypeMiniGame()) {
            AppLoaderFactory.g().getMiniServer().preDownloadPkg(miniAppInfo, null);
        }
        this.loadingFragment.qm_a();
    }
}
