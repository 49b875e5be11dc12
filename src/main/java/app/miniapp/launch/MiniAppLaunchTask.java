/*
 * Runnable that carries three unrelated jobs, selected by taskType. Each constructor fixes the
 * type and fills target, payload and extra with differently typed values that run() casts back.
 * Type 0 decides how to get mini-game info: complete info is loaded at once on the main thread;
 * otherwise the launcher's current info is requested through ChannelProxy, by link or by app id.
 * Type 1 asks an ILaunchManager to preload a package over IPC. Type 2 builds an API-result report
 * event and posts it to ReportDispatcher.
 */
package app.miniapp.launch;

import android.os.Looper;
import android.os.RemoteException;
import android.os.ResultReceiver;

import com.tencent.qqmini.sdk.core.manager.ThreadManager;
import com.tencent.qqmini.sdk.core.proxy.ProxyManager;
import com.tencent.qqmini.sdk.launcher.core.proxy.ChannelProxy;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppCacheProxy;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppProxy;
import com.tencent.qqmini.sdk.launcher.ipc.ILaunchManager;
import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.launcher.utils.MiniGameStorageUtil;
import com.tencent.qqmini.sdk.utils.QUAUtil;

import db.ClockUtil;
import db.ReportDispatcher;
import db.ReportRunnable;

import event.ReportEvent;
import helper.StringHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MiniAppLaunchTask implements Runnable {
    public final int taskType;
    public final Object target;
    public final Object payload;
    public final Object extra;

    /**
     * Type 0 puts the launcher in extra, the info in payload, and the callback in target.
     */
    public MiniAppLaunchTask(MiniAppGameLoader launcher, MiniAppInfo info, MiniAppLoadCallback callback) {
        this.taskType = 0;
        this.extra = launcher;
        this.payload = info;
        this.target = callback;
    }

    public MiniAppLaunchTask(ILaunchManager target, MiniAppInfo payload, ResultReceiver extra) {
        this.taskType = 1;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * Type 2 holds only Strings: payload is the API result, target the app id, and extra the value
     * reported as miniapp_version.
     */
    public MiniAppLaunchTask(String result, String appId, String frameworkVersion) {
        this.taskType = 2;
        this.payload = result;
        this.target = appId;
        this.extra = frameworkVersion;
    }

    @Override
    public void run() {
        Object obj;
        String obj2;
        switch (this.taskType) {
            case 0:
                MiniAppGameLoader launcher = (MiniAppGameLoader) this.extra;
                MiniAppInfo payload = (MiniAppInfo) this.payload;
                MiniAppLoadCallback callback = (MiniAppLoadCallback) this.target;
                launcher.getClass();
                boolean z = true;
                // Fake info is requested by link when it has one, and by id otherwise. Shortcut
                // fake info is always requested by id. Anything else counts as complete and skips
                // the request.
                if (payload.isFakeAppInfo()) {
                    z = payload.link != null;
                } else if (payload.isShortcutFakeApp()) {
                    z = false;
                } else {
                    // 信息完整时直接在主线程加载，无需重新请求
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        launcher.loadMiniApp(payload, false, callback);
                    } else {
                        ThreadManager.getUIHandler().post(new MiniAppInfoReloadTask(launcher, payload, false, callback));
                    }
                    QMLog.i("GameInfoLoader", "[reloadMiniAppInfoIfNeeded] succeed:" + payload);
                    return;
                }
                QMLog.i("GameInfoLoader", "[requestMiniAppInfo] isRequestByLink=" + z);
                // The request uses the launcher's current info, not payload. If that info is null,
                // the load fails with -13009 and a fixed message.
                MiniAppInfo miniAppInfo = launcher.miniAppInfo;
                if (miniAppInfo == null) {
                    QMLog.e("GameInfoLoader", "requestMiniAppInfo miniAppInfo is null");
                    callback.onGameLoadFailed(-13009L, "\u5c0f\u6e38\u620f\u542f\u52a8\u4fe1\u606f\u5f02\u5e38");
                    return;
                } else if (z) {
                    // Link requests are answered through MiniAppProxyCallback, which is given the
                    // cache proxy.
                    MiniAppCacheProxy proxy = ProxyManager.get(MiniAppCacheProxy.class);
                    ProxyManager.get(ChannelProxy.class).getAppInfoByLink(miniAppInfo.link, miniAppInfo.linkType, new MiniAppProxyCallback(launcher, callback, miniAppInfo, proxy));
                    return;
                } else {
                    // The path falls back from firstPath to launchParam.entryPath to an empty
                    // string, and a null envVersion becomes empty, so the id request never gets
                    // null for either. The same values go to MiniAppInfoCallback for its cache key
                    // and release check.
                    obj = miniAppInfo.firstPath;
                    if (obj == null) {
                        obj = miniAppInfo.launchParam.entryPath;
                        if (obj == null) {
                            obj = "";
                        }
                    }
                    String str = miniAppInfo.launchParam.envVersion;
                    if (str == null) {
                        str = "";
                    }
                    MiniAppCacheProxy proxy = ProxyManager.get(MiniAppCacheProxy.class);
                    ProxyManager.get(ChannelProxy.class).getAppInfoById(miniAppInfo.appId, (String) obj, str, new MiniAppInfoCallback(launcher, callback, str, proxy, miniAppInfo, (String) obj));
                    return;
                }
            case 1:
                try {
                    ((ILaunchManager) this.target).preloadDownloadPackage((MiniAppInfo) this.payload, (ResultReceiver) this.extra);
                    return;
                } catch (RemoteException e) {
                    // A RemoteException from the other process is logged and not rethrown.
                    QMLog.e("minisdk-start_AppBrandProxy", "preloadPackage exception.", e);
                    return;
                }
            default:
                // In debug builds, the raw API result is logged first.
                if (((MiniAppProxy) ProxyManager.get(MiniAppProxy.class)).isDebugVersion()) {
                    StringHelper.logConcat(new StringBuilder("reportApiReportcalled with args: "), (String) this.payload, "MiniProgramLpReportDC04");
                }
                String attribute = "version";
                obj2 = "0.0.1";
                // The base library version falls back to "0.0.1" when storage has no "version"
                // entry.
                String str2 = MiniGameStorageUtil.getString(attribute, obj2);
                List asList = Arrays.asList(ClockUtil.entry("appid", (String) this.target), ClockUtil.entry("miniapp_version", (String) this.extra), ClockUtil.entry("baselib_version", str2), ClockUtil.entry("apiResult", (String) this.payload));
                ArrayList arrayList = new ArrayList<>(asList);
                // Common entries are appended only when QUAUtil.isQQApp() returns false.
                if (!QUAUtil.isQQApp()) {
                    arrayList.addAll(ClockUtil.commonEntries());
                }
                int i = 6;
                int i2 = 9;
                ReportEvent event = ClockUtil.buildEvent(i2, String.valueOf(i), arrayList);
                ReportDispatcher dispatcher = ReportDispatcher.instance;
                // The event is handed to the dispatcher's handler as a ReportRunnable rather than
                // being sent inline.
                dispatcher.handler.post(new ReportRunnable(dispatcher, event));
                return;
        }
    }
}
