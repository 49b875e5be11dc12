/*
 * Turns the server's answer to an app-info-by-link request into a game launch. On a successful
 * answer that carries a mini-game info, it puts the original request's launch parameters on the
 * fetched info and starts a background package pre-download. It then stores the info on the shared
 * MiniAppGameLoader, reports the launch, loads the game through the callback and caches the raw
 * bytes under the link. Any other answer reports a failure to the callback and clears the loader's
 * info if it still belongs to the same link.
 */
package app.miniapp.launch;

import com.tencent.qqmini.sdk.core.manager.ThreadManager;
import com.tencent.qqmini.sdk.launcher.core.proxy.AsyncResult;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppCacheProxy;
import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

import db.LaunchReportHelper;

import org.json.JSONObject;

/**
 * Handles the result of a request by link, the twin of MiniAppInfoCallback: it applies and caches
 * the info on success, and reports the failure otherwise.
 */
public final class MiniAppProxyCallback implements AsyncResult {
    public final MiniAppGameLoader launcher;
    public final MiniAppLoadCallback callback;
    public final MiniAppInfo info;
    public final MiniAppCacheProxy cacheProxy;

    public MiniAppProxyCallback(MiniAppGameLoader launcher, MiniAppLoadCallback callback, MiniAppInfo info, MiniAppCacheProxy cacheProxy) {
        this.launcher = launcher;
        this.callback = callback;
        this.info = info;
        this.cacheProxy = cacheProxy;
    }

    @Override
    public void onReceiveResult(boolean z, JSONObject jSONObject) {
        MiniAppGameLoader launcher = this.launcher;
        MiniAppInfo miniAppInfo = this.info;
        // -13009 is kept only when the request failed or returned no JSON; once JSON arrives, its
        // retCode is used even when the info inside is unusable.
        long retCode = -13009;
        if (z && jSONObject != null) {
            retCode = jSONObject.optLong("retCode");
            QMLog.i("GameInfoLoader", "getAppInfoByLink, retCode = " + retCode + ",errMsg = " + jSONObject.optString("errMsg"));
            Object opt = jSONObject.opt("mini_app_info_data");
            // A missing info, an object of another type or a non-game info all fall through to the
            // failure path below.
            if (opt instanceof MiniAppInfo && ((MiniAppInfo) opt).isEngineTypeMiniGame()) {
                MiniAppInfo miniAppInfo2 = (MiniAppInfo) opt;
                String shareTicket = jSONObject.optString("shareTicket", null);
                miniAppInfo2.launchParam.clone(miniAppInfo.launchParam);
                miniAppInfo2.launchParam.miniAppId = miniAppInfo2.appId;
                miniAppInfo2.launchParam.shareTicket = shareTicket;
                // For verType 3, forceReload keeps whatever value it had after the clone.
                if (miniAppInfo2.verType != 3) {
                    miniAppInfo2.launchParam.forceReload = 3;
                }
                // The pre-download runs as a network task and is not awaited, so loading goes on
                // at once.
                ThreadManager.runNetTask(new MiniAppInfoDownloadTask(miniAppInfo2));
                launcher.miniAppInfo = miniAppInfo2;
                LaunchReportHelper.report(1028, miniAppInfo2, "link_loading", LaunchReportHelper.reportTypeOf(miniAppInfo2));
                MiniAppGameLoader.onRequestMiniAppInfoSuccess(launcher, miniAppInfo2, this.callback);
                // The bytes are read only after the game was handed to the callback, so a failed
                // or skipped cache write never blocks the launch.
                byte[] bArr = (byte[]) jSONObject.opt("mini_app_info_data_pb");
                // Only the raw bytes are cached; a link cache entry also keeps the share ticket.
                if (this.cacheProxy != null && bArr != null
                        && this.cacheProxy.saveLinkInfo(miniAppInfo.link, miniAppInfo.linkType, shareTicket, bArr, System.currentTimeMillis())) {
                    QMLog.d("GameInfoLoader", "saveLinkInfo cache success.");
                }
                return;
            }
        }
        // With JSON present, its full text becomes the message; without it, a fixed text is used.
        String errMsg = jSONObject == null ? "\u5c0f\u6e38\u620f\u4fe1\u606f\u83b7\u53d6\u5931\u8d25" : jSONObject.toString();
        this.callback.onGameLoadFailed(retCode, errMsg);
        // Clearing only when the links match keeps an info that a request for another link stored
        // meanwhile; a null link never clears.
        if (launcher.miniAppInfo != null && miniAppInfo.link != null && miniAppInfo.link.equals(launcher.miniAppInfo.link)) {
            launcher.miniAppInfo = null;
        }
    }
}
