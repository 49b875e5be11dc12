/*
 * Handles the answer to a request for mini-game info by app id. On success with a mini-game
 * payload, it carries the launcher's launch parameters and package info into the fetched info,
 * starts a background download task, derives the entry path from the first page, and stores the
 * info on the launcher. It then reports, hands off to onRequestMiniAppInfoSuccess, and caches the
 * raw info for release builds. Any other outcome reports the failure, calls onGameLoadFailed, and
 * clears the launcher's info if it still belongs to the requested app.
 */
package app.miniapp.launch;

import android.text.TextUtils;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.qqmini.sdk.core.manager.ThreadManager;
import com.tencent.qqmini.sdk.launcher.core.proxy.AsyncResult;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppCacheProxy;
import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.qqmini.sdk.launcher.model.FirstPageInfo;
import com.tencent.qqmini.sdk.launcher.model.LaunchParam;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;

import db.AuthorizeReporter;
import db.LaunchReportHelper;
import db.ShortcutReporter;

import org.json.JSONObject;

import proto.MiniAppInfoProto;

/**
 * Fields are fixed at construction. envVersion and firstPath are the values the id request was
 * sent with, and info is the app info the request was made for.
 */
public final class MiniAppInfoCallback implements AsyncResult {
    public final MiniAppGameLoader launcher;
    public final MiniAppLoadCallback callback;
    public final String envVersion;
    public final MiniAppCacheProxy cacheProxy;
    public final MiniAppInfo info;
    public final String firstPath;

    public MiniAppInfoCallback(MiniAppGameLoader launcher, MiniAppLoadCallback callback, String str, MiniAppCacheProxy miniAppCacheProxy, MiniAppInfo miniAppInfo, String str2) {
        this.launcher = launcher;
        this.callback = callback;
        this.envVersion = str;
        this.cacheProxy = miniAppCacheProxy;
        this.info = miniAppInfo;
        this.firstPath = str2;
    }

    @Override // com.tencent.qqmini.sdk.launcher.core.proxy.AsyncResult
    public void onReceiveResult(boolean z, JSONObject jSONObject) {
        int i;
        long retCode;
        MiniAppGameLoader launcher = this.launcher;
        MiniAppLoadCallback callback = this.callback;
        MiniAppInfo miniAppInfo = this.info;
        // z is the success flag. When it is false, the JSON may be null and only describes the
        // error.
        if (z) {
            retCode = jSONObject.optLong("retCode");
            QMLog.i("GameInfoLoader", "getAppInfoById, retCode = " + retCode + ",errMsg = " + jSONObject.optString("errMsg"));
            Object opt = jSONObject.opt("mini_app_info_data");
            // A non-null payload that is not a mini game falls through to the failure path below,
            // the same as a missing payload.
            if (opt != null) {
                MiniAppInfo miniAppInfo2 = (MiniAppInfo) opt;
                if (miniAppInfo2.isEngineTypeMiniGame()) {
                    LaunchParam launchParam = miniAppInfo2.launchParam;
                    launcher.getClass();
                    launchParam.clone(launcher.miniAppInfo.launchParam);
                    miniAppInfo2.apkgInfo = launcher.miniAppInfo.apkgInfo;
                    // miniAppId is set after the clone call, so the fetched appId is the value
                    // that ends up there.
                    miniAppInfo2.launchParam.miniAppId = miniAppInfo2.appId;
                    ThreadManager.runNetTask(new MiniAppInfoDownloadTask(miniAppInfo2));
                    FirstPageInfo firstPageInfo = miniAppInfo2.firstPage;
                    // The entry path comes from the first page. A leading slash is dropped and
                    // ".html" goes before any query: "/pages/main?x=1" becomes
                    // "pages/main.html?x=1", and "pages/main" becomes "pages/main.html". Paths
                    // already containing ".html" are kept as they are.
                    if (firstPageInfo != null && !TextUtils.isEmpty(firstPageInfo.pagePath)) {
                        if (miniAppInfo2.firstPage.pagePath.startsWith("/")) {
                            miniAppInfo2.firstPage.pagePath = miniAppInfo2.firstPage.pagePath.substring(1);
                        }
                        if (miniAppInfo2.firstPage.pagePath.contains(".html")) {
                            miniAppInfo2.launchParam.entryPath = miniAppInfo2.firstPage.pagePath;
                        } else if (miniAppInfo2.firstPage.pagePath.contains("?")) {
                            // replaceFirst takes a regex, so the ? must be escaped; in the
                            // replacement, the escaped ? yields a literal ?.
                            miniAppInfo2.launchParam.entryPath = miniAppInfo2.firstPage.pagePath.replaceFirst("\\?", ".html\\?");
                        } else {
                            miniAppInfo2.launchParam.entryPath = miniAppInfo2.firstPage.pagePath + ".html";
                        }
                    }
                    // Extend data carries over only when non-empty, so an empty launcher value
                    // does not overwrite the fetched one.
                    if (!TextUtils.isEmpty(launcher.miniAppInfo.launchParam.extendData)) {
                        miniAppInfo2.extendData = launcher.miniAppInfo.launchParam.extendData;
                    }
                    if (miniAppInfo2.verType != 3) {
                        miniAppInfo2.launchParam.forceReload = 3;
                    }
                    // The launcher switches to the fetched info before the report, which reads it
                    // back through the launcher.
                    launcher.miniAppInfo = miniAppInfo2;
                    LaunchReportHelper.report(1028, miniAppInfo2, "main_loading", LaunchReportHelper.reportTypeOf(launcher.miniAppInfo));
                    MiniAppGameLoader.onRequestMiniAppInfoSuccess(launcher, miniAppInfo2, callback);
                    JSONObject infoJson = jSONObject.optJSONObject("mini_app_info_data_json");
                    byte[] bArr = (byte[]) jSONObject.opt("mini_app_info_data_pb");
                    MiniAppCacheProxy miniAppCacheProxy = this.cacheProxy;
                    String str = miniAppInfo.appId;
                    String str2 = this.firstPath;
                    String str3 = this.envVersion;
                    // The cache is written only for release: a null, empty or "release" envVersion
                    // gives i = 1. Any other value gives i = 0 and skips caching.
                    if (!TextUtils.isEmpty(str3) && !"release".equals(str3)) {
                        i = 0;
                    } else {
                        i = 1;
                    }
                    if (i != 0) {
                        // The JSON form is preferred and converted to protobuf bytes; the raw
                        // bytes are used only when no JSON came back. Entries are keyed by the
                        // requested app id and first path, and stamped with the current time.
                        if (infoJson != null) {
                            MessageMicro pbFromJSON = MiniAppInfo.pbFromJSON(infoJson);
                            if (pbFromJSON == null) {
                                return;
                            }
                            QMLog.d("GameInfoLoader", "saveIdInfo cache.");
                            if (!miniAppCacheProxy.saveIdInfo(str, str2, ((MiniAppInfoProto) pbFromJSON.get()).toByteArray(), System.currentTimeMillis())) {
                                return;
                            }
                        } else if (bArr == null) {
                            return;
                        } else {
                            QMLog.d("GameInfoLoader", "saveIdInfo cache.");
                            if (!miniAppCacheProxy.saveIdInfo(str, str2, bArr, System.currentTimeMillis())) {
                                return;
                            }
                        }
                        QMLog.d("GameInfoLoader", "saveIdInfo cache success.");
                        return;
                    }
                    return;
                }
            }
            // Reached when a successful response had no usable mini-game info; retCode is the
            // server's value.
            AuthorizeReporter.report(miniAppInfo, LaunchReportHelper.reportTypeOf(miniAppInfo), "load_fail", "shortcut_request_fail");
            ShortcutReporter.report(miniAppInfo, "2launch_fail", "shotcut_request_fail", null);
            callback.onGameLoadFailed(retCode, "\u83b7\u53d6appInfo\u5931\u8d25\uff0cretCode=" + retCode + ", appInfo is null");
            // The launcher info is left alone when it now holds a different app id; otherwise it
            // is cleared at the end.
            if (!miniAppInfo.appId.equals(launcher.miniAppInfo.appId)) {
                return;
            }
        } else {
            // Failed requests use the fixed code -13009. The JSON becomes the error message when
            // present, and a fixed message is used otherwise.
            retCode = -13009;
            AuthorizeReporter.report(launcher.miniAppInfo, LaunchReportHelper.reportTypeOf(launcher.miniAppInfo), "load_fail", "shortcut_request_fail");
            ShortcutReporter.report(miniAppInfo, "2launch_fail", "shotcut_request_fail", null);
            String errMsg;
            if (jSONObject == null) {
                errMsg = "\u5c0f\u6e38\u620f\u4fe1\u606f\u83b7\u53d6\u5931\u8d25";
            } else {
                errMsg = jSONObject.toString();
            }
            callback.onGameLoadFailed(retCode, errMsg);
            if (!miniAppInfo.appId.equals(launcher.miniAppInfo.appId)) {
                return;
            }
        }
        launcher.miniAppInfo = null;
    }
}
