/*
 * Runs one deferred job picked by taskType, casting arg1 and arg2 to the inputs that job needs.
 * The jobs are storage set-up, adding a pendant ad after a countdown, resuming a game runtime, an
 * out-of-memory report, loading a web page and showing a toast; any other type reports an API
 * call.
 */
package miniapp.task

import android.content.Context
import android.os.Bundle
import authorize.AuthorizeReporter
import com.tencent.qqmini.minigame.render.GameRenderUIProxy
import com.tencent.qqmini.sdk.core.proxy.ProxyManager
import com.tencent.qqmini.sdk.launcher.AppLoaderFactory
import com.tencent.qqmini.sdk.launcher.core.IMiniAppContext
import com.tencent.qqmini.sdk.launcher.core.model.PendantAdInfo
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppProxy
import com.tencent.qqmini.sdk.launcher.log.QMLog
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo
import com.tencent.qqmini.sdk.widget.MiniToast
import host.RuntimeHost
import java.lang.ref.WeakReference
import launch.MiniAppLaunchHelper
import pendant.PendantAdAction
import report.ReportUtil
import storage.StorageUtil
import webview.GameWebViewHolder

class TaskRunnable(val taskType: Int, val arg1: Any?, val arg2: Any?) : Runnable {

    /**
     * This overload is chosen whenever the second argument is typed String or is a null literal,
     * and it swaps the two so that the String ends up in arg2.
     */
    constructor(taskType: Int, arg1: String?,arg2: Any?) : this(taskType,arg2,arg1)

    override fun run() {
        when (taskType) {
            SAVE_DB_TASK -> {
                // The context is held weakly; if it was collected, nothing is set up.
                val context = (arg1 as WeakReference<Context?>).get()
                if (context != null) {
                    // A null account becomes empty, and an empty account skips storage set-up;
                    // arg2 must be a non-null String.
                    var account = if (ProxyManager.get(MiniAppProxy::class.java).account != null) ProxyManager.get(MiniAppProxy::class.java).account else ""
                    if (account.length > 0) {
                        StorageUtil.initStorageDB(context, STORAGE_SQL_SIZE, account, arg2 as String)
                    }
                }
            }
            COUNT_DOWN_TASK -> {
                QMLog.d("PendantDataManager", "倒计时结束")
                val context = (arg1 as WeakReference<IMiniAppContext?>).get()
                if (context != null) {
                    // arg2 may be null, which gives an add action with no ad info.
                    val action = PendantAdAction.obtain(context)
                    action.actionType = ADD_ACTION
                    action.adInfo = arg2 as PendantAdInfo?
                    action.miniAppContext.performAction(action)
                }
            }
            RESUME_LOAD_APP -> {
                val localProxy = arg1 as GameRenderUIProxy
                val activity = localProxy.mActivity
                // A destroyed or finishing activity, or missing app info, makes this task do
                // nothing.
                if (activity != null && !activity.isDestroyed() && !activity.isFinishing() && localProxy.mMiniAppInfo != null) {
                    MiniAppLaunchHelper.resumed.set(true)
                    MiniAppLaunchHelper.attachActivity(localProxy.mActivity, localProxy.mMiniAppInfo)
                    // With no runtimeLoader, the attach, resume and foreground steps are all
                    // skipped; arg2 is passed on as the Bundle and may be null.
                    localProxy.runtimeLoader?.onAttachActivity(activity, arg2 as Bundle?, localProxy.rootLayout)
                    localProxy.runtimeLoader?.getRuntime()?.onRuntimeResume()
                    // Foreground is signalled only after the runtime resumes, and only when the
                    // loader has app info.
                    localProxy.runtimeLoader?.getMiniAppInfo()?.let {
                        AppLoaderFactory.g().getAppBrandProxy().onAppForeground(it, null)
                    }
                }
            }
            REPORT_OOM -> {
                // Insertion order keeps appid first; appid comes from arg2 and appname from arg1.
                val local = linkedMapOf<String, String>(Pair("appid", arg2 as String), Pair("appname", arg1 as String))
                ReportUtil.reportEvent("game_v8_oom", local)
            }
            H5_PAGE_LOAD -> {
                val holder = arg1 as GameWebViewHolder
                holder.webView.loadUrl(arg2 as String)
            }
            // arg1 supplies the context and arg2 the toast text.
            TOAST_DISMISS -> (arg1 as RuntimeHost).also {
                MiniToast.makeText(it.mContext, 1, arg2 as String, 0).show()
            }
            else -> {
                if (ProxyManager.get(MiniAppProxy::class.java).isDebugVersion()) {
                    QMLog.i("MiniProgramLpReportDC04239", "reportApiInvoke() called with args: $arg2")
                }
                // 上报小游戏api调用
                val miniAppInfo = arg1 as MiniAppInfo?
                if (miniAppInfo != null) {
                    // Reports only when arg1 holds app info; arg2 must be a non-null String.
                    AuthorizeReporter.report(miniAppInfo, AuthorizeReporter.getAppType(miniAppInfo), null  as Map<String, Any?>?, "inner-app", "from_api", arg2 as String)
                }
            }
        }
    }

    /**
     * These are the codes for taskType; any value outside 0 to 5 falls to the API report branch.
     */
    companion object{
        private const val SAVE_DB_TASK = 0;
        private const val COUNT_DOWN_TASK  = 1; // 添加广告倒计时结束
        private const val RESUME_LOAD_APP = 2;
        private const val REPORT_OOM = 3;
        private const val H5_PAGE_LOAD = 4;
        private const val TOAST_DISMISS = 5;

        private const val ADD_ACTION = "add";
        private const val STORAGE_SQL_SIZE = 10485760;
    }
}
