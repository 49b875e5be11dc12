/*
 * Turns the launch arguments of a mini game into a running game. onViewCreated reads the argument
 * bundle and looks the game up by appid or by link. On a cache hit it launches at once from the
 * stored record and still sends a fresh request; on a miss it sends the request and waits. Each
 * request goes through ChannelProxy, and the answer comes back through AppInfoResult to an
 * AppInfoCallback. applyLaunchInfo and applyLaunchInfoWithTicket fill the launch parameters and
 * call checkBaseLibAndLaunch, which either starts the game at once or waits for a base library
 * check that ends in onBaseLibUpdated. Errors go to the ResultReceiver taken from the arguments,
 * and finishLoading closes the host activity.
 */
package com.tencent.qqmini.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import wire.WireParseException;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.qqmini.sdk.MiniSDK;
import com.tencent.qqmini.sdk.R;
import com.tencent.qqmini.sdk.annotation.MiniKeep;
import com.tencent.qqmini.sdk.core.MiniAppEnv;
import com.tencent.qqmini.sdk.core.manager.ActivityResultManager;
import com.tencent.qqmini.sdk.core.proxy.ProxyManager;
import com.tencent.qqmini.sdk.launcher.AppLoaderFactory;
import com.tencent.qqmini.sdk.launcher.MiniSDKLauncherError;
import com.tencent.qqmini.sdk.launcher.core.proxy.AsyncResult;
import com.tencent.qqmini.sdk.launcher.core.proxy.ChannelProxy;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppCacheProxy;
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppProxy;
import com.tencent.qqmini.sdk.launcher.log.QMLog;
import com.tencent.qqmini.sdk.launcher.model.FirstPageInfo;
import com.tencent.qqmini.sdk.launcher.model.LaunchParam;
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo;
import com.tencent.qqmini.sdk.launcher.shell.IMiniGameCommonManager;
import com.tencent.qqmini.sdk.launcher.ui.MiniBaseFragment;
import com.tencent.qqmini.sdk.utils.DebugUtil;
import com.tencent.qqmini.sdk.utils.MiniGameStartupNotify;
import com.tencent.qqmini.sdk.widget.MiniToast;

import db.LaunchReportHelper;

import error.ErrorCode;
import error.ErrorInfo;
import error.UpdateRetCode;

import java.lang.ref.WeakReference;

import miniapp.ui.hook.GameSdkAppLoadCallback;
import miniapp.ui.hook.GameSdkCachedForwarder;
import miniapp.ui.hook.GameSdkLoadCallback;
import miniapp.ui.hook.GameSdkLoadForwarder;

import org.json.JSONObject;

import tasks.ShowLoadingTask;

import proto.MiniAppInfoProto;

import baselib.IpcCallbacks;

@MiniKeep
public class MiniGameSDKLoadingFragment
        extends MiniBaseFragment {

    private static final String TAG = "MiniGameSDKLoadingFragment";

    /**
     * Found inside mRootView the first time the view is inflated.
     */
    private LinearLayout mLoadingView;

    /**
     * Inflated only once, so if the view is created again the same hierarchy and loading layout
     * come back.
     */
    private View mRootView;
    /**
     * Read from the "mini_receiver" argument. While it is null, every error report is silently
     * dropped.
     */
    private ResultReceiver mResultReceiver;

    /**
     * Holds the only strong reference to the active callback. AppInfoResult keeps it weakly, so
     * without this field the callback could be garbage collected before the response arrives.
     */
    private AppInfoCallback mGetMiniAppInfoListener = null;
    /**
     * Replaced by each requestAppInfoById or requestAppInfoByLink call. It is not set when
     * ChannelProxy is missing.
     */
    private AppInfoResult mGetAppInfoResult = null;

    /**
     * Static accessors give outside code the views this fragment inflated. They return null before
     * onCreateView has run.
     */
    public static LinearLayout getLoadingView(MiniGameSDKLoadingFragment fragment) {
        return fragment.mLoadingView;
    }

    public static View getRootView(MiniGameSDKLoadingFragment fragment) {
        return fragment.mRootView;
    }

    /**
     * Runs super first, then passes every result to the listeners registered with
     * ActivityResultManager, whatever the request code.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultManager.g().notifyActivityResultListener(requestCode, resultCode, data);
    }

    /**
     * No parent is passed to inflate, so the container is ignored. A second call returns the
     * cached root instead of inflating again.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        QMLog.i(TAG, "LoadingFragment onCreateView");
        if (mRootView == null) {
            mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.mini_sdk_appinfo_loading_layout, null);
            mLoadingView = (LinearLayout) mRootView.findViewById(R.id.loading_layout);
        }
        return mRootView;
    }

    /**
     * Dropping the strong callback reference lets the weak one in AppInfoResult clear, so a
     * response that arrives late may find no callback to call.
     */
    @Override
    public void onDestroy() {
        mGetMiniAppInfoListener = null;
        mGetAppInfoResult = null;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        QMLog.i(TAG, "LoadingFragment doTask");
        Bundle bundle = getArguments();
        // With no arguments there is nothing to resolve and no receiver to report to, so the
        // activity just closes.
        if (bundle == null) {
            QMLog.e(TAG, "onViewCreated getArguments bundle is null");
            finishLoading();
            return;
        }
        Activity activity = getActivity();
        // The loading UI is only posted while the host activity is alive and not finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new ShowLoadingTask(5, this));
        }

        // The bundle needs the SDK's class loader before it can rebuild its Parcelable values,
        // such as the receiver and the LaunchParam.
        bundle.setClassLoader(getClass().getClassLoader());
        mResultReceiver = bundle.getParcelable("mini_receiver");
        String appid = bundle.getString("key_appid", null);
        LaunchParam launchParam = bundle.getParcelable("mini_launch_param");
        String envVersion = bundle.getString("mini_envVersion", null);
        String link = bundle.getString("mini_link", null);
        int linkType = bundle.getInt("mini_link_type", 0);
        String entryPath = bundle.getString("mini_entryPath", null);
        String customInfo = bundle.getString("mini_customInfo", null);
        MiniAppCacheProxy cacheProxy;
        MiniAppInfo miniAppInfo;
        // appid takes precedence over link. If both are present, only the appid path runs.
        if (!TextUtils.isEmpty(appid)) {
            // Nulls become empty strings so the cache lookup and the request always get non-null
            // values.
            entryPath = entryPath == null ? "" : entryPath;
            envVersion = envVersion == null ? "" : envVersion;
            cacheProxy = ProxyManager.get(MiniAppCacheProxy.class);
            // The id cache is read only for a release build or an unset envVersion.
            // saveIdInfoCache stores only those same versions.
            if (cacheProxy != null && cacheProxy.enableMiniAppCache() && (TextUtils.isEmpty(envVersion) || "release".equals(envVersion))) {
                byte[] cacheInfoBytes = cacheProxy.getIdInfo(appid, entryPath);
                if (cacheInfoBytes != null) {
                    MiniAppInfoProto miniAppInfoProto = new MiniAppInfoProto();
                    try {
                        // If parsing fails, the error is logged and MiniAppInfo.from still builds
                        // from whatever the proto holds.
                        miniAppInfoProto.mergeFrom(cacheInfoBytes);
                    } catch (WireParseException e) {
                        QMLog.e(TAG, "StApiAppInfo error,", e);
                    }
                    miniAppInfo = MiniAppInfo.from(miniAppInfoProto);
                    QMLog.d(TAG, "start by Id cache.");
                    // stopWaiting is true when the launch attempt ended synchronously (an error
                    // was reported or the game was started). It is false when a base library
                    // update is pending, and then onBaseLibUpdated finishes the loading instead.
                    boolean stopWaiting = applyLaunchInfo(0, "", miniAppInfo, launchParam, customInfo, true);
                    LaunchReportHelper.report(1028, miniAppInfo, "id_cache", LaunchReportHelper.reportTypeOf(miniAppInfo));
                    // Even after launching from cache, a fresh lookup by id is sent. It uses a
                    // different callback from the uncached path below.
                    MiniGameSDKLoadingFragment.AppInfoCallback listener = new GameSdkLoadForwarder(this, envVersion, cacheProxy, appid, entryPath);
                    mGetMiniAppInfoListener = listener;
                    requestAppInfoById(appid, entryPath, envVersion, listener);
                    // Finishing happens only after the refresh request is issued, so the request
                    // is not skipped when the cached launch completes immediately.
                    if (stopWaiting) {
                        finishLoading();
                    }
                    return;
                }
            }
            // Reached on a cache miss, when the cache is disabled or the proxy is absent, or for a
            // non-release envVersion. cacheProxy may be null here.
            MiniGameSDKLoadingFragment.AppInfoCallback listener = new GameSdkLoadCallback(this, launchParam, customInfo, envVersion, cacheProxy, appid, entryPath);
            mGetMiniAppInfoListener = listener;
            requestAppInfoById(appid, entryPath, envVersion, listener);
        } else if (!TextUtils.isEmpty(link)) {
            cacheProxy = ProxyManager.get(MiniAppCacheProxy.class);
            // Unlike the id path, the link cache is not filtered by envVersion.
            if (cacheProxy != null && cacheProxy.enableMiniAppCache()) {
                MiniAppCacheProxy.LinkData linkData = cacheProxy.getLinkInfo(link, linkType);
                if (linkData != null) {
                    MiniAppInfoProto miniAppInfoProto = new MiniAppInfoProto();
                    try {
                        miniAppInfoProto.mergeFrom(linkData.appInfo);
                    } catch (WireParseException e) {
                        QMLog.e(TAG, "StApiAppInfo error,", e);
                    }
                    miniAppInfo = MiniAppInfo.from(miniAppInfoProto);
                    String shareTicket = linkData.shareTicket;
                    QMLog.d(TAG, "start by Link cache.");
                    // The cached share ticket is passed along, so the scene and ticket rules of
                    // applyLaunchInfoWithTicket apply to cached launches too.
                    boolean stopWaiting = applyLaunchInfoWithTicket(0, "", miniAppInfo, shareTicket, launchParam, customInfo, true);
                    LaunchReportHelper.report(1028, miniAppInfo, "link_cache", LaunchReportHelper.reportTypeOf(miniAppInfo));
                    MiniGameSDKLoadingFragment.AppInfoCallback listener = new GameSdkCachedForwarder(this, cacheProxy, link, linkType);
                    mGetMiniAppInfoListener = listener;
                    requestAppInfoByLink(link, linkType, listener);
                    if (stopWaiting) {
                        finishLoading();
                    }
                    return;
                }
            }
            MiniGameSDKLoadingFragment.AppInfoCallback listener = new GameSdkAppLoadCallback(this, launchParam, customInfo, cacheProxy, link, linkType);
            mGetMiniAppInfoListener = listener;
            requestAppInfoByLink(link, linkType, listener);
        } else {
            // With neither appid nor link, the whole input bundle is echoed back with
            // ERR_QUERY_INFO_PARAMS_INVALID.
            Bundle resultBundle = new Bundle();
            resultBundle.putAll(bundle);
            ErrorInfo errorInfo = ErrorCode.ERR_QUERY_INFO_PARAMS_INVALID.info;
            notifyError(errorInfo.code, errorInfo.message, resultBundle);
            finishLoading();
        }
    }

    /**
     * Closes the host activity if it is still alive. The preloading-hide notification is sent
     * either way, keyed by getLaunchKey and getCustomInfo.
     */
    public final void finishLoading() {
        Activity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        MiniGameStartupNotify.onPreloadingUIHide(getLaunchKey(), getCustomInfo());
    }

    @Nullable
    public final String getCustomInfo() {
        Bundle bundle = getArguments();
        if (bundle != null && !bundle.isEmpty()) {
            return bundle.getString("mini_customInfo", null);
        }
        return null;
    }

    @Nullable
    public final String getLaunchKey() {
        Bundle bundle = getArguments();
        if (bundle != null && !bundle.isEmpty()) {
            if (bundle.containsKey("key_appid")) {
                return bundle.getString("key_appid");
            }
            if (bundle.containsKey("mini_link")) {
                return bundle.getString("mini_link");
            }
        }
        return null;
    }

    /**
     * Derives launchParam.entryPath from the first page and also strips one leading slash from
     * firstPage.pagePath in place. Examples: "/pages/index?x=1" becomes "pages/index.html?x=1",
     * "pages/index" becomes "pages/index.html", and "a.html?b" is kept as is. Nothing changes if
     * firstPage or launchParam is null or the path is empty.
     */
    public final void resolveEntryPath(MiniAppInfo miniAppInfo) {
        if (miniAppInfo.firstPage != null && miniAppInfo.launchParam != null && !TextUtils.isEmpty(miniAppInfo.firstPage.pagePath)) {
            if (miniAppInfo.firstPage.pagePath.startsWith("/")) {
                miniAppInfo.firstPage.pagePath = miniAppInfo.firstPage.pagePath.substring(1);
            }

            if (miniAppInfo.firstPage.pagePath.contains(".html")) {
                miniAppInfo.launchParam.entryPath = miniAppInfo.firstPage.pagePath;
            } else if (miniAppInfo.firstPage.pagePath.contains("?")) {
                // The pattern escapes "?" as a regex, and in the replacement "\\?" yields a
                // literal "?". Only the first "?" gets ".html" inserted before it.
                miniAppInfo.launchParam.entryPath = miniAppInfo.firstPage.pagePath.replaceFirst("\\?", ".html\\?");
            } else {
                miniAppInfo.launchParam.entryPath = miniAppInfo.firstPage.pagePath + ".html";
            }
        }
    }

    /**
     * Every error path in this class goes through here except onBaseLibUpdated, which checks the
     * receiver itself.
     */
    public final void notifyError(int errorCode, String errorMsg, Bundle resultBundle) {
        if (mResultReceiver == null) {
            return;
        }
        MiniSDKLauncherError.INSTANCE.notifyErrorResult(mResultReceiver, errorCode, errorMsg, resultBundle);
    }

    /**
     * Launches through MiniSDK with the pending receiver. Any Throwable becomes
     * ERR_START_EXCEPTION, with the exception message formatted into the error text.
     * onCallStartGame is sent only when the start call returns normally.
     */
    public final void startMiniApp(MiniAppInfo miniAppInfo) {
        try {
            Bundle extraData = new Bundle();
            extraData.putBoolean("isReported", true);
            IMiniGameCommonManager miniGameCommonManager = AppLoaderFactory.g().getMiniGameCommonManager();
            // The OAuth flag is false when no common manager is available.
            extraData.putBoolean("KEY_IS_USE_OAUTH", miniGameCommonManager == null ? false : miniGameCommonManager.getIsUseOauth());
            MiniSDK.startMiniApp(getActivity(), miniAppInfo, extraData, mResultReceiver);
            MiniGameStartupNotify.onCallStartGame(getLaunchKey(), getCustomInfo());
        } catch (Throwable e) {
            QMLog.e(TAG, "startAppByAppid exception! ", e);
            Bundle resultBundle = new Bundle();
            resultBundle.putParcelable("key_launch_mini_app_info", miniAppInfo);
            ErrorInfo errorInfo = ErrorCode.ERR_START_EXCEPTION.info;
            notifyError(errorInfo.code, String.format(errorInfo.message, e.getMessage()), resultBundle);
        }
    }

    /**
     * Returns true when the caller may finish loading now (the info was invalid, or the game was
     * started) and false when a base library result is still pending. Example: an info with an
     * appId but an empty downloadUrl reports ERR_INFO_INVALID and returns true without checking
     * the base library.
     */
    public final boolean checkBaseLibAndLaunch(final MiniAppInfo miniAppInfo) {
        try {
            boolean IsParamsInvalid = TextUtils.isEmpty(miniAppInfo.appId)
                    || TextUtils.isEmpty(miniAppInfo.downloadUrl);
            if (IsParamsInvalid) {
                Bundle extraData = new Bundle();
                extraData.putParcelable("key_launch_mini_app_info", miniAppInfo);
                ErrorInfo errorInfo = ErrorCode.ERR_INFO_INVALID.info;
                notifyError(errorInfo.code, errorInfo.message, extraData);
                return true;
            }
        } catch (Throwable e) {
            QMLog.e(TAG, "startAppByAppid exception! ", e);
            Bundle resultBundle = new Bundle();
            resultBundle.putParcelable("key_launch_mini_app_info", miniAppInfo);
            ErrorInfo errorInfo = ErrorCode.ERR_START_EXCEPTION.info;
            notifyError(errorInfo.code, String.format(errorInfo.message, e.getMessage()), resultBundle);
        }
        MiniGameStartupNotify.onCheckBaseLib(getLaunchKey(), getCustomInfo());
        // In the manager process, base library readiness is checked over IpcCallbacks. If it is
        // not ready, an update is requested and its result goes to onBaseLibUpdated.
        if (AppLoaderFactory.g().isManagerProcess()) {
            if (IpcCallbacks.getInstance().isBaseLibReady(miniAppInfo)) {
                startMiniApp(miniAppInfo);
                return true;
            } else {
                IpcCallbacks.getInstance().requestBaseLib(true, new IpcCallbacks.ResultCallback() {
                    @Override
                    public void onResult(int result, String resultDesc) {
                        onBaseLibUpdated(MiniGameSDKLoadingFragment.this, result, resultDesc, miniAppInfo);
                    }
                });
                return false;
            }
        } else {
            // In other processes, the app brand proxy's return value is passed straight back. Its
            // result arrives on the main looper, with the error text read from
            // "key_launcher_error_message".
            return AppLoaderFactory.g().getAppBrandProxy().checkAndUpdateBaseLib(miniAppInfo, new ResultReceiver(new Handler(Looper.getMainLooper())) {
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    onBaseLibUpdated(MiniGameSDKLoadingFragment.this, resultCode, resultData != null ? resultData.getString("key_launcher_error_message", null) : null, miniAppInfo);
                }
            });
        }
    }

    /**
     * JSON takes precedence over pbData. The JSON is converted to MiniAppInfoProto bytes, and the
     * call returns early if the conversion yields nothing. The success log appears only when
     * saveIdInfo returns true, and a null cacheProxy stores nothing.
     */
    public static void saveIdInfoCache(MiniGameSDKLoadingFragment fragment, JSONObject json, byte[] pbData, String envVersion,
            MiniAppCacheProxy cacheProxy, String appid, String entryPath) {
        // 只缓存正式版本
        if (TextUtils.isEmpty(envVersion) || "release".equals(envVersion)) {
            if (json != null) {
                MessageMicro appInfoPb = MiniAppInfo.pbFromJSON(json);
                if (appInfoPb == null || appInfoPb.get() == null) {
                    return;
                }
                QMLog.d(TAG, "saveIdInfo cache.");
                if (cacheProxy == null || !cacheProxy.saveIdInfo(appid, entryPath, ((MiniAppInfoProto) appInfoPb.get()).toByteArray(), System.currentTimeMillis())) {
                    return;
                }
            } else {
                if (pbData == null) {
                    return;
                }
                QMLog.d(TAG, "saveIdInfo cache.");
                if (cacheProxy == null || !cacheProxy.saveIdInfo(appid, entryPath, pbData, System.currentTimeMillis())) {
                    return;
                }
            }
            QMLog.d(TAG, "saveIdInfo cache success.");
        }
    }

    /**
     * Same flow as saveIdInfoCache, but without the release-only filter. The share ticket is
     * stored alongside the bytes, keyed by link and linkType.
     */
    public static void saveLinkInfoCache(MiniGameSDKLoadingFragment fragment, JSONObject json, byte[] pbData, String shareTicket,
            MiniAppCacheProxy cacheProxy, String link, int linkType) {
        if (json != null) {
            MessageMicro appInfoPb = MiniAppInfo.pbFromJSON(json);
            if (appInfoPb == null || appInfoPb.get() == null) {
                return;
            }
            QMLog.d(TAG, "saveLinkInfo cache.");
            if (cacheProxy == null || !cacheProxy.saveLinkInfo(link, linkType, shareTicket, ((MiniAppInfoProto) appInfoPb.get()).toByteArray(), System.currentTimeMillis())) {
                return;
            }
        } else {
            if (pbData == null) {
                return;
            }
            QMLog.d(TAG, "saveLinkInfo cache.");
            if (cacheProxy == null || !cacheProxy.saveLinkInfo(link, linkType, shareTicket, pbData, System.currentTimeMillis())) {
                return;
            }
        }
        QMLog.d(TAG, "saveLinkInfo cache success.");
    }

    /**
     * Both 0 and RET_CODE_NO_UPDATE start the game. Any other code is reported to the receiver as
     * the error code itself, with msg as its text. In every case the loading ends afterwards, and
     * debug builds also toast "code: msg" when msg is non-empty.
     */
    public static void onBaseLibUpdated(MiniGameSDKLoadingFragment fragment, int resultCode, final String msg, final MiniAppInfo miniAppInfo) {
        QMLog.w(TAG, "updateBaseLib ret=" + resultCode);
        //resultCode等于0说明：基础库检查升级完成
        //resultCode等于UpdateRetCode.RET_CODE_NO_UPDATE：基础库没有更新，使用旧的
        //如果resultCode是其他情况，说明检查更新中有问题了，不启动
        if (resultCode == 0) {
            fragment.startMiniApp(miniAppInfo);
        } else if (resultCode == UpdateRetCode.RET_CODE_NO_UPDATE.info.code) {
            fragment.startMiniApp(miniAppInfo);
            QMLog.w(TAG, msg);
        } else {
            QMLog.w(TAG, msg);
            Bundle resultBundle = new Bundle();
            resultBundle.putParcelable("key_launch_mini_app_info", miniAppInfo);
            if (fragment.mResultReceiver != null) {
                MiniSDKLauncherError.INSTANCE.notifyErrorResult(fragment.mResultReceiver, resultCode, msg, resultBundle);
            }
        }
        if (DebugUtil.isDebugVersion() && !TextUtils.isEmpty(msg)) {
            MiniToast.makeText(fragment.getActivity(), 1, resultCode + ": " + msg, Toast.LENGTH_SHORT).show();
        }
        fragment.finishLoading();
    }

    // 使用 OAuth 时显示其加载视图，返回是否已显示
    public static boolean showOauthLoading(MiniGameSDKLoadingFragment fragment, Context context, View view) {
        // Shows the OAuth loading view only when the context is non-null, OAuth is in use and the
        // view is a ViewGroup. The manager is fetched again and re-checked for null before use.
        boolean shown = false;
        if (context != null) {
            IMiniGameCommonManager miniGameCommonManager = AppLoaderFactory.g().getMiniGameCommonManager();
            if (miniGameCommonManager == null ? false : miniGameCommonManager.getIsUseOauth()) {
                IMiniGameCommonManager commonManager = AppLoaderFactory.g().getMiniGameCommonManager();
                if (commonManager != null && view instanceof ViewGroup) {
                    commonManager.showOauthLoadingView(context, (ViewGroup) view);
                    shown = true;
                }
            }
        }
        return shown;
    }

    /**
     * Link lookups set needTicket so the response's shareTicket is read. Without a ChannelProxy,
     * the listener is called synchronously with ERR_PROXY_NOT_INIT and null data.
     */
    public final void requestAppInfoByLink(String validLink, int linkType, AppInfoCallback miniAppInfoListener) {
        ChannelProxy channelProxy = ProxyManager.get(ChannelProxy.class);
        if (channelProxy == null) {
            ErrorInfo errorInfo = ErrorCode.ERR_PROXY_NOT_INIT.info;
            miniAppInfoListener.onAppInfoResult(null, null, null, null,
                    errorInfo.code, errorInfo.message);
            return;
        }
        // The launch key and custom info are captured now, so the later startup notification uses
        // the values from request time.
        mGetAppInfoResult = new AppInfoResult(miniAppInfoListener, true, getLaunchKey(), getCustomInfo());
        channelProxy.getAppInfoByLink(validLink, linkType, mGetAppInfoResult);
    }

    /**
     * Id lookups do not set needTicket, so the callback always receives a null ticket.
     */
    public final void requestAppInfoById(String appid, String entryPath, String envVersion, AppInfoCallback miniAppInfoListener) {
        ChannelProxy channelProxy = ProxyManager.get(ChannelProxy.class);
        if (channelProxy == null) {
            ErrorInfo errorInfo = ErrorCode.ERR_PROXY_NOT_INIT.info;
            miniAppInfoListener.onAppInfoResult(null, null, null, null,
                    errorInfo.code, errorInfo.message);
            return;
        }
        mGetAppInfoResult = new AppInfoResult(miniAppInfoListener, false, getLaunchKey(), getCustomInfo());
        channelProxy.getAppInfoById(appid, entryPath, envVersion, mGetAppInfoResult);
    }

    /**
     * On success it copies the scene, the close-game-box flag and any non-empty extendData from
     * the caller's LaunchParam, resolves the entry path and hands off to checkBaseLibAndLaunch,
     * returning its result. A null info instead reports the sub code in "key_launch_mini_sub_code"
     * and returns true.
     */
    public final boolean applyLaunchInfo(long subErrCode, String subErrMsg, MiniAppInfo miniAppInfo, LaunchParam launchParam, String customInfo, boolean fromCache) {
        if (miniAppInfo != null) {
            if (launchParam != null) {
                miniAppInfo.launchParam.miniAppId = miniAppInfo.appId;
                if (!TextUtils.isEmpty(launchParam.extendData)) {
                    miniAppInfo.extendData = launchParam.extendData;
                }
                miniAppInfo.launchParam.scene = launchParam.scene;
                miniAppInfo.launchParam.isCloseGameBox = launchParam.isCloseGameBox;
            }
            if (miniAppInfo.verType != 3) {
                miniAppInfo.launchParam.forceReload = 3;
            }
            resolveEntryPath(miniAppInfo);
            //开发者自定义信息
            if (customInfo != null) {
                miniAppInfo.customInfo = customInfo;
            }
            return checkBaseLibAndLaunch(miniAppInfo);
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong("key_launch_mini_sub_code", subErrCode);
            // The cache error formats only the message into its text. The request error formats
            // both the sub code and the message.
            if (fromCache) {
                ErrorInfo errorInfo = ErrorCode.ERR_CACHE_INFO_NULL.info;
                notifyError(errorInfo.code, String.format(errorInfo.message, subErrMsg), bundle);
            } else {
                ErrorInfo errorInfo = ErrorCode.ERR_INFO_REQUEST_ERROR.info;
                notifyError(errorInfo.code, String.format(errorInfo.message, subErrCode, subErrMsg), bundle);
            }
            return true;
        }
    }

    /**
     * Link variant of applyLaunchInfo. It also sets the share ticket and navigateExtData, merges
     * the report data and may clear the stored authorisation state. The return value has the same
     * meaning as in checkBaseLibAndLaunch and is true on the error path.
     */
    public final boolean applyLaunchInfoWithTicket(long subErrCode, String subErrMsg, MiniAppInfo miniAppInfo, String shareTicket, LaunchParam launchParam, String customInfo, boolean fromCache) {
        boolean needFinish = true;
        if (miniAppInfo != null) {
            miniAppInfo.launchParam.miniAppId = miniAppInfo.appId;
            miniAppInfo.launchParam.shareTicket = shareTicket;
            //从 link 获取外露的参数给开发者
            miniAppInfo.launchParam.navigateExtData = miniAppInfo.extraData;

            // The caller's scene is applied first, so a non-empty share ticket below always
            // overrides it.
            if (launchParam != null) {
                miniAppInfo.launchParam.scene = launchParam.scene;
            }
            //带 shareTicket 时使用场景值 1044
            if (!TextUtils.isEmpty(shareTicket)) {
                miniAppInfo.launchParam.scene = 1044;
            }
            //合并上报数据
            if (TextUtils.isEmpty(miniAppInfo.launchParam.reportData)) {
                miniAppInfo.launchParam.reportData = miniAppInfo.reportData;
            } else if (!TextUtils.isEmpty(miniAppInfo.reportData)) {
                miniAppInfo.launchParam.reportData = miniAppInfo.launchParam.reportData + "&" + miniAppInfo.reportData;
            }
            if (miniAppInfo.verType != 3) {
                miniAppInfo.launchParam.forceReload = 3;
            }

            resolveEntryPath(miniAppInfo);

            //==1清除登陆态
            if (miniAppInfo.clearAuths == 1) {
                MiniAppProxy miniAppProxy = ProxyManager.get(MiniAppProxy.class);
                if (miniAppProxy != null) {
                    String account = miniAppProxy.getAccount();
                    try {
                        long lAccount = Long.parseLong(account);
                        if (lAccount > 0) {
                            MiniAppEnv.g().getAuthSate(miniAppInfo.appId).clear();
                            miniAppInfo.clearAuths = 0;
                        }
                    } catch (NumberFormatException e) {
                        QMLog.e(TAG, "parse long throw e:", e);
                    }
                }
            }

            //开发者自定义信息
            if (customInfo != null) {
                miniAppInfo.customInfo = customInfo;
            }
            needFinish = checkBaseLibAndLaunch(miniAppInfo);
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong("key_launch_mini_sub_code", subErrCode);
            if (fromCache) {
                // Unlike applyLaunchInfo, the cache error passes subErrMsg as the whole message,
                // unformatted.
                notifyError(ErrorCode.ERR_CACHE_INFO_NULL.info.code, subErrMsg, bundle);
            } else {
                ErrorInfo errorInfo = ErrorCode.ERR_INFO_REQUEST_ERROR.info;
                notifyError(errorInfo.code, String.format(errorInfo.message, subErrCode, subErrMsg), bundle);
            }
        }
        return needFinish;
    }

    /**
     * The AsyncResult handed to ChannelProxy. It keeps the callback weakly and snapshots the
     * launch key and custom info for the startup notification.
     */
    public static class AppInfoResult
            implements AsyncResult {
        public final WeakReference<MiniGameSDKLoadingFragment.AppInfoCallback> callback;
        public final boolean needTicket;
        public String launchKey;
        public String customInfo;

        public AppInfoResult(MiniGameSDKLoadingFragment.AppInfoCallback callback, boolean needTicket, String launchKey, String customInfo) {
            this.callback = new WeakReference<>(callback);
            this.needTicket = needTicket;
            this.launchKey = launchKey;
            this.customInfo = customInfo;
        }

        @Override
        public void onReceiveResult(boolean ok, JSONObject data) {
            MiniGameSDKLoadingFragment.AppInfoCallback callbackRef = this.callback.get();
            // A null response reaches the callback as ERR_RSP_RESULT_IS_NULL and returns before
            // onReceiveAppInfo, so no receive notification is sent.
            if (data == null) {
                if (callbackRef != null) {
                    ErrorInfo errorInfo = ErrorCode.ERR_RSP_RESULT_IS_NULL.info;
                    callbackRef.onAppInfoResult(null, null, null, null, errorInfo.code, errorInfo.message);
                }
                return;
            }

            // optLong and optString fall back to 0 and "" when the keys are missing.
            long retCode = data.optLong("retCode");
            String retMsg = data.optString("errMsg");
            QMLog.i(TAG, "getAppInfo, needTicket = " + needTicket + ", retCode = " + retCode + ",errMsg = " + retMsg);
            if (ok) {
                // The response carries a ready MiniAppInfo, its JSON form and its protobuf bytes
                // under separate keys. The callback receives all three.
                MiniAppInfo appIno = (MiniAppInfo) data.opt("mini_app_info_data");
                JSONObject extInfo = data.optJSONObject("mini_app_info_data_json");
                byte[] byteArray = (byte[]) data.opt("mini_app_info_data_pb");
                // For link requests a missing ticket becomes ""; id requests always pass null.
                String ticket = needTicket ? data.optString("shareTicket", "") : null;
                if (callbackRef != null) {
                    callbackRef.onAppInfoResult(extInfo, byteArray, appIno, ticket, retCode, retMsg);
                }
            } else {
                if (callbackRef != null) {
                    callbackRef.onAppInfoResult(null, null, null, null, retCode, retMsg);
                }
            }
            // Sent whether or not the callback is still reachable.
            MiniGameStartupNotify.onReceiveAppInfo(launchKey, customInfo, retCode, retMsg);
        }
    }

    /**
     * json, byteArray and appInfo describe the game; ext carries the share ticket for link
     * lookups. On failure the first four are null and retCode holds either the server code or an
     * ErrorCode value.
     */
    public interface AppInfoCallback {
        void onAppInfoResult(JSONObject json, byte[] byteArray, MiniAppInfo appInfo, String ext, long retCode, String retMsg);
    }
}
