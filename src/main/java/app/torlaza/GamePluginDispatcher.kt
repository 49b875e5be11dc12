/*
 * Turns named calls from a plugin bridge into updates on a game page's floating view, its settings
 * panel and loading view, and into events for the mini-game runtime. handleCall first handles four
 * methods whose data is not JSON and returns from each of them. For every other method it requires
 * the data to be a String, parses it as a JSONObject and dispatches again by name.
 * buildQualityConfig converts one JSON object into a GameStreamQualityCfg and is shared by the
 * single-quality and quality-list events. Non-string data or an unknown name returns null;
 * unparsable text makes the JSONObject constructor throw out of handleCall.
 */
package app.torlaza

import android.graphics.Color
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import plugin.bridge.ContextInvokeLambda
import com.tencent.qqmini.sdk.action.PageAction
import com.tencent.qqmini.sdk.core.manager.ThreadManager
import com.tencent.qqmini.sdk.core.proxy.ProxyManager
import com.tencent.qqmini.sdk.launcher.core.action.NativeViewRequestEvent
import com.tencent.qqmini.sdk.launcher.core.action.ServiceSubscribeEvent
import com.tencent.qqmini.sdk.launcher.core.proxy.QQCustomizedProxy
import com.tencent.qqmini.sdk.launcher.log.QMLog
import com.tencent.qqmini.sdk.launcher.utils.DisplayUtil
import app.torlaza.setting.LayoutOverlay
import app.torlaza.setting.SettingControlView
import org.json.JSONObject
import plugin.bridge.PluginClient
import tasks.PageTask

/**
 * Holds no state of its own; every branch reads or changes views and fields reached through page.
 */
class GamePluginDispatcher(val page: GamePage) : PluginClient {

    /**
     * Handled events return Unit, or a value for getOAID and getMenuPosition; callback is used
     * only by getOAID.
     */
    override fun handleCall(method: String?, data: Any?, callback: ContextInvokeLambda?): Any? {
        QMLog.i("TorlaZaPluginClient", "call client, method:$method params:$data")
        when (method) {
            "onNoLeftTime" -> {
                val floatingView = page.getFloatingView()
                floatingView.settingView.setPanelEnabled(false)
                val loadingView = floatingView.loadingView
                loadingView.tipText.text = "\u6e29\u99a8\u63d0\u793a\n\u4eca\u65e5\u5c0f\u6e38\u620f\u4f53\u9a8c\u65f6\u957f\u5df2\u8fbe\u4e0a\u9650\uff0c\n\u5efa\u8bae\u4e0b\u8f7d\u624b\u6e38APP\u7ee7\u7eed\u6e38\u620f\u3002"
                loadingView.tipText.setOnClickListener(null)
                loadingView.retryButton.visibility = View.GONE
                loadingView.queueView.visibility = View.GONE
                loadingView.downloadButton.visibility = View.GONE
                // The tip area height is 100 density units, so a density of 2.0 gives 200 px.
                loadingView.setTipHeight((loadingView.density * 100.0f).toInt())
                loadingView.setVisible(true, true)
                return Unit
            }
            "getOAID" -> {
                // Without the proxy, the callback gets errCode -1 at once and its return value is
                // passed back; a null callback makes this return null.
                val proxy = ProxyManager.get(QQCustomizedProxy::class.java)
                if (proxy != null) {
                    proxy.getOAID(true, OaidCallback(callback))
                    return Unit
                }
                return callback?.invoke(JSONObject().put("errCode", -1))
            }
            "getMenuPosition" -> {
                val metrics: DisplayMetrics = DisplayUtil.getDisplayMetrics(page.activity)
                val density: Double = metrics.density.toDouble()
                // Math.round gives a Long, adding 0.5f makes a Float, and toInt truncates it
                // again: 1080 px at density 2.75 gives 392.7, then 393, then 393.5, then 393.
                val sWindowWidth = (Math.round(metrics.widthPixels / density) + 0.5f).toInt()
                // With no menuCallback, menuPosInfo stays null and null is returned.
                val menuPosInfo: String? = page.menuCallback?.let {
                    it.engine.nativeViewHandler.dispatchRequest(NativeViewRequestEvent())
                }
                // Only non-empty text is parsed and gets windowWidth added; an empty string is
                // returned unchanged.
                if (!TextUtils.isEmpty(menuPosInfo)) {
                    return JSONObject(menuPosInfo).put("windowWidth", sWindowWidth).toString()
                }
                return menuPosInfo
            }
            "onGameViewAttached" -> {
                // Data that is not a View ends the call with null.
                val view = data as? View ?: return null
                val floatingView = page.getFloatingView()
                // Keep the setting view stacked right above the game view
                val index = floatingView.container.indexOfChild(view)
                if (index >= 0) {
                    val container = floatingView.container
                    val settingView = floatingView.settingView
                    container.removeView(settingView)
                    container.addView(settingView, index + 1)
                }
                return Unit
            }
        }

        // The remaining events carry a JSON string payload
        val text = data as? String ?: return null
        val json = JSONObject(text)
        when (method) {
            "onPerformanceChange" -> {
                val floatingView = page.getFloatingView()
                // The opt getters return defaults for missing keys: 0 for numbers and NaN for
                // optDouble.
                val pGameLatency = json.optInt("latencyState")
                val pVideoRtt = json.optLong("pVideoRtt")
                val pBitrate = json.optLong("pBitrate")
                val pVideoFramerate = json.optDouble("pVideoFrameRate")
                val settingView = floatingView.settingView
                // Panel fields update only while the panel is expanded, but the overlay bitrate
                // further down is updated on every event.
                if (settingView.isExpanded) {
                    QMLog.d(
                        "torlaza_SettingControlView",
                        "onPerformanceChange pVideoRtt:$pVideoRtt pBitrate:$pBitrate pVideoFramerate:$pVideoFramerate latencyState:$pGameLatency"
                    )
                    settingView.rttText.text = "${pVideoRtt}ms"
                    settingView.bitrateText.text = SettingControlView.formatBitrate(pBitrate)
                    val networkType = LayoutOverlay.networkType
                    // Any network type other than 0 or 1 shows the traffic icon and the first
                    // label text; 0 and 1 hide the icon and use the other label.
                    if (networkType != 0 && networkType != 1) {
                        settingView.trafficIcon.visibility = View.VISIBLE
                        settingView.bandwidthLabel.text = "\u6d41\u91cf\u6d88\u8017"
                    } else {
                        settingView.trafficIcon.visibility = View.GONE
                        settingView.bandwidthLabel.text = "\u5f53\u524d\u5bbd\u5e26"
                    }
                    // A latencyState outside 1 to 3, including a missing one read as 0, leaves the
                    // colour and warning as they were.
                    when (pGameLatency) {
                        1 -> {
                            settingView.rttText.setTextColor(Color.parseColor("#15D173"))
                            settingView.latencyWarning.visibility = View.GONE
                        }
                        2 -> {
                            settingView.rttText.setTextColor(Color.parseColor("#FFC300"))
                            settingView.latencyWarning.visibility = View.VISIBLE
                        }
                        3 -> {
                            settingView.rttText.setTextColor(Color.parseColor("#F74C30"))
                            settingView.latencyWarning.visibility = View.VISIBLE
                        }
                    }
                    // The frame rate is truncated, so 59.9 shows as 59fps; a missing value is NaN,
                    // which toInt turns into 0fps.
                    settingView.fpsText.text = "${pVideoFramerate.toInt()}fps"
                }
                floatingView.layoutOverlay.bitrateText.text = SettingControlView.formatBitrate(pBitrate)
            }
            "onSetQuality" -> {
                val floatingView = page.getFloatingView()
                val cfg = buildQualityConfig(json)
                val settingView = floatingView.settingView
                // The selection is set first, then setQualityConfigs is called with the list the
                // panel already holds.
                settingView.selectedQuality = cfg
                settingView.setQualityConfigs(settingView.qualityConfigs)
            }
            "onLoadProgress" -> {
                val status = json.optInt("progressStatus")
                // The progress update is posted to the UI handler rather than run on the caller's
                // thread.
                ThreadManager.getUIHandler().post(
                    PageTask(
                        status,
                        1,
                        page
                    )
                )
            }
            "onLoadError" -> {
                val floatingView = page.getFloatingView()
                val errCode = json.optInt("errCode")
                val errMsg = json.optString("errMsg")
                val needStopGame = json.optBoolean("needStopGame")
                // Missing fields arrive as 0, an empty string and false.
                floatingView.onLoadError(errMsg, errCode, needStopGame)
            }
            "onScreenChange" -> {
                val floatingView = page.getFloatingView()
                val isLandScape = json.optBoolean("isLandScape")
                QMLog.d("TorlaZaFloatView", "onScreenChange isLandScape:$isLandScape")
                val overlay = floatingView.layoutOverlay
                // In landscape, all three top views get a 90-unit top margin, which is 270 px at
                // density 3. Portrait leaves the margins as they are.
                if (isLandScape) {
                    val firstTopView = overlay.firstTopView
                    val density = firstTopView.resources.displayMetrics.density
                    val firstParams = firstTopView.layoutParams as FrameLayout.LayoutParams
                    val topMargin = (density * 90.0f).toInt()
                    firstParams.topMargin = topMargin
                    firstTopView.layoutParams = firstParams
                    val secondTopView = overlay.secondTopView
                    val secondParams = secondTopView.layoutParams as FrameLayout.LayoutParams
                    secondParams.topMargin = topMargin
                    secondTopView.layoutParams = secondParams
                    val thirdTopView = overlay.thirdTopView
                    val thirdParams = thirdTopView.layoutParams as FrameLayout.LayoutParams
                    thirdParams.topMargin = topMargin
                    thirdTopView.layoutParams = thirdParams
                }
                val loadingView = floatingView.loadingView
                // The orientation is applied only when it actually changes, so repeated events
                // with the same value do nothing here.
                if (loadingView.isLandscape != isLandScape) {
                    loadingView.applyOrientation(isLandScape)
                    loadingView.isLandscape = isLandScape
                }
                QMLog.d("TorlaZa_LoadingControlView", "onScreenChange isLandScape:" + loadingView.isLandscape)
            }
            "onQueue" -> {
                val floatingView = page.getFloatingView()
                // These values are read but never used; only index and waitSec feed the tip text.
                json.optInt("status")
                val index = json.optInt("index")
                json.optInt("total")
                val waitSec = json.optInt("waitSec")
                json.optString("msg")
                json.optLong("startQueueTime")
                QMLog.d("TorlaZaFloatView", "onQueue")
                val loadingView = floatingView.loadingView
                // Waiting seconds are rounded up to whole minutes: 61 gives 2, 120 gives 2 and 0
                // gives 0.
                val waitMinutes = Math.ceil((waitSec / 60.0f).toDouble()).toInt()
                val tip = SpannableString(
                    "\u6e38\u620f\u592a\u706b\u70ed\u5566\n\u5f53\u524d\u6392\u961f\u7b2c" + index +
                        "\u4f4d\uff0c\u9884\u8ba1\u7b49\u5f85" + waitMinutes + "\u5206\u949f"
                )
                // Highlight the queue position and the expected wait in minutes
                tip.setSpan(
                    ForegroundColorSpan(Color.parseColor("#0099FF")),
                    12,
                    ("\u6e38\u620f\u592a\u706b\u70ed\u5566\n\u5f53\u524d\u6392\u961f\u7b2c" + index).length,
                    17
                )
                // The second span starts right after the text that follows the index and covers
                // only the digits of waitMinutes.
                tip.setSpan(
                    ForegroundColorSpan(Color.parseColor("#0099FF")),
                    ("\u6e38\u620f\u592a\u706b\u70ed\u5566\n\u5f53\u524d\u6392\u961f\u7b2c" + index +
                        "\u4f4d\uff0c\u9884\u8ba1\u7b49\u5f85").length,
                    ("\u6e38\u620f\u592a\u706b\u70ed\u5566\n\u5f53\u524d\u6392\u961f\u7b2c" + index +
                        "\u4f4d\uff0c\u9884\u8ba1\u7b49\u5f85" + waitMinutes).length,
                    17
                )
                loadingView.tipText.text = tip
                loadingView.tipText.setOnClickListener(null)
                val gameInfo = loadingView.params.gameInfo
                // The download button is only shown here; without a download URL its current
                // visibility is kept.
                if (gameInfo != null && !TextUtils.isEmpty(gameInfo.downloadUrl)) {
                    loadingView.downloadButton.visibility = View.VISIBLE
                }
                loadingView.retryButton.visibility = View.GONE
                loadingView.queueView.visibility = View.VISIBLE
                loadingView.setTipHeight((loadingView.density * 80.0f).toInt())
                // The countdown starts at 10 and is driven by messages on countdownHandler.
                loadingView.countdown = 10
                loadingView.countdownHandler.sendEmptyMessage(255)
                loadingView.setVisible(true, true)
            }
            "onStartGameCallback" -> {
                val callbackId = json.optInt("callbackId")
                val errCode = json.optInt("errCode")
                val errMsg = json.optString("errMsg")
                // The callback runs only if an entry exists for the id and get() returns one. A
                // missing errCode reads as 0, so it counts as success.
                page.callbacks[callbackId]?.get()?.invoke(errCode == 0, errMsg)
            }
            "onQualityUpdate" -> {
                val list = ArrayList<GameStreamQualityCfg>()
                // Without a qualityCfgs array the call returns null, and the panel keeps its
                // current list.
                val jsonArray = json.optJSONArray("qualityCfgs") ?: return null
                for (i in 0 until jsonArray.length()) {
                    val item = jsonArray.optJSONObject(i)
                    // The list keeps the order of the JSON array.
                    val cfg = buildQualityConfig(item)
                    list.add(cfg)
                }
                val floatingView = page.getFloatingView()
                floatingView.settingView.setQualityConfigs(list)
            }
            "receiveChannelMessage" -> {
                val runtime = page.runtime
                try {
                    // The incoming JSON gets state set to message, replacing any state key it
                    // already had, before being sent as onTorlaZaStateChange to the current page
                    // id.
                    json.put("state", "message")
                    val message = json.toString()
                    val action = PageAction.obtain(runtime)
                    runtime.performAction(
                        ServiceSubscribeEvent.obtain(
                            "onTorlaZaStateChange",
                            message,
                            action.pageId
                        )
                    )
                } catch (e: Exception) {
                    // Failures are logged and not rethrown, so this branch still returns Unit.
                    QMLog.e("TorlaZaPage", "receiveTorlaZaMessage error.", e)
                }
            }
            else -> return null
        }
        // Reached by every handled JSON event except onQualityUpdate without its array.
        return Unit
    }

    companion object {
        /**
         * Every field is read with an opt getter, so missing keys give 0, false or an empty string
         * instead of throwing.
         */
        @JvmStatic
        fun buildQualityConfig(json: JSONObject): GameStreamQualityCfg {
            return GameStreamQualityCfg(
                json.optInt("pId"),
                json.optInt("pBandwidthMax"),
                json.optInt("pBandwidthMin"),
                json.optBoolean("pIsDefault"),
                json.optString("pName"),
                json.optInt("pFps"),
                json.optInt("pResWidth"),
                json.optInt("pResHeight"),
                json.optBoolean("pForVip"),
                json.optString("pVideoCodec"),
                json.optInt("superResolutionType")
            )
        }
    }
}
