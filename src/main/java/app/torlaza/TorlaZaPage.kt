/*
 * Holds the state of one cloud game session for a mini app: the bridge engine, the floating view,
 * the launch options and the callbacks waiting for results. DynamicPathResultCallback fills
 * pluginEngine and dynamicLoaded. On a mobile network, startTorlaZa posts a dialog action and
 * parks the callback in pendingCallback. Otherwise it registers the callback under a fresh id and
 * sends the game options to the engine. options must be assigned before startTorlaZa runs.
 */
package app.torlaza

import action.MiniAppAction
import android.app.Activity
import android.view.ViewGroup
import app.config.AppHelper
import app.screenrecord.ActionRunnable
import app.torlaza.ui.FloatControlListener
import app.torlaza.ui.TorlaZaProxyCallback
import com.tencent.qqmini.sdk.core.manager.ThreadManager
import com.tencent.qqmini.sdk.core.proxy.ProxyManager
import com.tencent.qqmini.sdk.launcher.core.BaseRuntime
import com.tencent.qqmini.sdk.launcher.core.proxy.AsyncResult
import com.tencent.qqmini.sdk.launcher.core.proxy.TorlaZaProxy
import com.tencent.qqmini.sdk.launcher.log.QMLog
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo
import org.json.JSONObject
import plugin.bridge.BridgeEngine
import torlaza.page.PageRuntime
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * torlaZa 状态管理类，负责处理与小程序间的交互、与 torlaZaSdk 的交互
 * @param [activity] view指关联的Activity
 * @param [miniAppInfo] 指小程序相应信息
 */
class TorlaZaPage(
    val activity: Activity,
    val miniAppInfo: MiniAppInfo,
    private val runtime: BaseRuntime
) : FloatControlListener {

    /**
     * Stays null until a successful dynamic path result builds it; while it is null, startTorlaZa
     * sends nothing.
     */
    var pluginEngine: BridgeEngine? = null

    internal var dynamicLoaded = false

    var rootView: ViewGroup? = null

    /**
     * Must be assigned before startTorlaZa or SoLoadErrorRunnable runs, or access throws.
     */
    lateinit var mFloatingView: TorlaZaFloatView

    // 游戏启动选项
    lateinit var options: TorlaZaOptions

    var launchCallback: PageRuntime? = null

    internal val proxyCallback = TorlaZaProxyCallback()

    /**
     * 记录动态包在加载过程中堆积的事件结果
     */
    internal val pendingResults = CopyOnWriteArrayList<AsyncResult>()

    /**
     * 暴露给 torlaZaSDK 的接口
     */
    private val torlaZaProxy: TorlaZaProxy = ProxyManager.get(TorlaZaProxy::class.java)

    /**
     * 移动网络提示弹框的回调句柄
     */
    var pendingCallback: WeakReference<(Boolean, String) -> Unit>? = null

    // 记录外部注册事件的id
    private var nextCallbackId = 1

    // 调起的回调
    val callbacks = ConcurrentHashMap<Int, WeakReference<(Boolean, String) -> Unit>>()

    init {
        // The proxy is initialised as soon as the page is constructed.
        torlaZaProxy.init()
    }

    override fun onExitGame() {
        // 退出游戏
        QMLog.i("TorlaZaPage", "onExitGame")
        AppHelper.performMiniAction(runtime, MiniAppAction.YUN_GAME_EXIT)
    }

    /**
     * 启动游戏；未跳过网络检查时，移动网络下先弹框确认
     */
    fun startTorlaZa(callback: ((Boolean, String) -> Unit)?, skipNetCheck: Boolean) {
        // flag ends up true when the launch may go on: either the check was skipped or the network
        // type is outside 2 to 6.
        var flag = skipNetCheck
        if (!flag) {
            val netWorkType = AppHelper.getNetworkType(mFloatingView.floatView.context)
            // 2~6 为移动网络类型
            val mobileNet = (netWorkType == 2 || netWorkType == 3
                    || netWorkType == 4 || netWorkType == 5
                    || netWorkType == 6)

            if (mobileNet) {
                // Posted to the UI handler, so the dialog action may run after this method has
                // returned.
                ThreadManager.getUIHandler().post(ActionRunnable(2, mFloatingView))
                flag = false
            } else {
                flag = true
            }
            if (!flag) {
                callback?.let {
                    // Only a weak reference is kept, so the lambda survives only while the caller
                    // holds it; nextCallbackId is not advanced on this path.
                    pendingCallback = WeakReference(it)
                }
                QMLog.i("TorlaZaPage", "[startTorlaZaInternal] current net on mobile and choose dialog to make sure")
                return
            }
        }
        callback?.let {
            // Keyed by the id about to be sent; for example, the first launch uses id 1 and the
            // next uses 2.
            callbacks[nextCallbackId] = WeakReference(it)
        }
        options.gameInfo!!.let { gameInfoOpt ->
            // 记录回调事件id
            gameInfoOpt.callbackId = nextCallbackId
            // Without an engine no message is sent, yet the id is still written to gameInfo and
            // then advanced.
            pluginEngine?.let { pluginEngine ->
                val map = JSONObject().apply {
                    put("gameId", gameInfoOpt.gameId)
                    put("gameName", gameInfoOpt.gameName)
                    put("gameData", gameInfoOpt.gameData)
                    put("callbackId", gameInfoOpt.callbackId)
                }
                pluginEngine.notifyContext(
                    mapOf(Pair("options", map.toString())),
                    "startTorlaZa",
                    null
                )
            }
        }
        // Advanced after each launch that is not deferred, so every registered callback gets its
        // own id.
        nextCallbackId++
    }
}
