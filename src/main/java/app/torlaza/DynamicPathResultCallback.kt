/*
 * Handles the result of the dynamic path request. It first reports a first frame to the launch
 * callback. On success it builds a BridgeEngine on the page, wires the engine's context handler,
 * lookup, client handler and dispatcher, sends the environment and calls initTorlaZa. Whatever the
 * outcome, every result queued in the page's pendingResults is then answered with the same success
 * flag.
 */
package app.torlaza

import android.view.ViewGroup
import plugin.bridge.ClientHandler
import com.tencent.mobileqq.triton.engine.GameLaunchCallback
import com.tencent.mobileqq.triton.statistic.FirstFrameStatistic
import com.tencent.qqmini.sdk.launcher.core.proxy.AsyncResult
import com.tencent.qqmini.sdk.launcher.log.QMLog
import plugin.bridge.ContextHandler
import org.json.JSONObject
import plugin.bridge.BridgeEngine
import plugin.bridge.HandlerLookup
import plugin.bridge.MethodCallDispatcher
import java.util.HashMap

class DynamicPathResultCallback(
    private val torlaZa: TorlaZaPage,
    private val launchCallback: GameLaunchCallback?,
    private val isLandscape: Boolean,
    private val rootView: ViewGroup?
) : AsyncResult {

    override fun onReceiveResult(success: Boolean, result: JSONObject?) {
        QMLog.i("TorlaZaPage", "getDynamicPath path:$result")

        // Called before success is checked, so the launch callback gets a first-frame report with
        // zero statistics even when the request fails.
        launchCallback?.onFirstFrame(FirstFrameStatistic(0L, 0L))

        if (success && result != null) {
            // 加载远程云 SDK 包
            val path = result.optString("path")
            // The engine is stored on the page first, so the page and later callers share this
            // instance; the local copy is only used for wiring.
            torlaZa.pluginEngine = BridgeEngine(torlaZa)
            val pluginEngine = torlaZa.pluginEngine

            val environment = HashMap<String, Any?>()
            val context = torlaZa.activity
            if (pluginEngine != null) {
                pluginEngine.pluginName = "torlaZa"
                pluginEngine.contextHandler = ContextHandler().also {
                    val nativeLibraryDir = context.applicationInfo.nativeLibraryDir
                    QMLog.i(
                        "DynamicCore",
                        "init contextCode:$path, pluginName:${pluginEngine.pluginName} library:$nativeLibraryDir"
                    )
                    // The context handler gets the returned path and the app's native library
                    // directory before any message is sent through it.
                    it.init(path, nativeLibraryDir)
                }
                pluginEngine.handlerLookup = HandlerLookup(pluginEngine)
                pluginEngine.clientHandler = ClientHandler(pluginEngine)
                // The dispatcher is registered under key 1 of the engine's handlers map.
                pluginEngine.handlers[1] = MethodCallDispatcher(pluginEngine)

                // Message code 2 carries the instance id, the plugin name and the environment map,
                // which is still empty at this point.
                val contextHandler = pluginEngine.contextHandler

                // set environment
                contextHandler.sendMessage(
                    2,
                    listOf(
                        pluginEngine.instanceId,
                        pluginEngine.pluginName,
                        environment
                    )
                )


                // 设置环境参数，并同步调用 init
                pluginEngine.notifyContext(
                    context,
                    "initTorlaZa",
                    mapOf(
                        Pair("isLandscape", isLandscape),
                        Pair("miniAppInfo", torlaZa.miniAppInfo),
                        Pair("rootView", rootView)
                    )
                )

                // Set only after the whole engine setup above has run, so it stays false after a
                // failed request.
                torlaZa.dynamicLoaded = true
            }
        }
        // Each queued result gets the same success flag but a null payload; being a
        // CopyOnWriteArrayList, the list is iterated over a snapshot even if entries are added
        // meanwhile.
        torlaZa.pendingResults.forEach {
            it.onReceiveResult(success, null)
        }
    }
}
