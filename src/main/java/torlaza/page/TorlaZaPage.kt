/*
 * Connects the base game page's lifecycle to a GamePage that it creates and owns, and to a
 * separate runtime controller that holds a plugin engine. createPage has to run first, because
 * most overrides read gamePage and quietly do nothing while it is null. initGameUI attaches the
 * activity and container, inflates the surface layout, adds a debug console button when debugging
 * is enabled, and works out the game size. The detach paths drop those view references again.
 * Appear, disappear and destroy events go to the plugin engine, and onDestroy tears down the page
 * overlays and then the controller state.
 */
package torlaza.page

import action.ActionEvent
import android.app.Activity
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import app.minigame.GameInfo
import app.tasks.UiActionRunnable
import app.tasks2.DispatchRunnable
import collection.CollectionUtils
import com.tencent.mobileqq.triton.filesystem.GamePackage
import com.tencent.qqmini.minigame.R
import com.tencent.qqmini.sdk.core.manager.ThreadManager
import com.tencent.qqmini.sdk.core.proxy.ProxyManager
import com.tencent.qqmini.sdk.launcher.core.IPage
import com.tencent.qqmini.sdk.launcher.core.proxy.KingCardProxy
import com.tencent.qqmini.sdk.launcher.log.QMLog
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo
import com.tencent.qqmini.sdk.launcher.utils.DisplayUtil
import com.tencent.qqmini.sdk.utils.DebugUtil
import com.tencent.qqmini.sdk.utils.QUAUtil
import com.tencent.qqmini.sdk.utils.ViewUtils
import qm_m.qm_a.qm_b.qm_a.vconsole.DraggableConsoleButton
import org.json.JSONException
import org.json.JSONObject
import protocol.ProtocolUtils
import runnables.DelayShowRunnable
import tuple.KeyValuePair

class TorlaZaPage(context: Context) : BaseGamePage(context) {
    /**
     * Controller whose pluginEngine receives the lifecycle events. onDestroy sets it to null, so
     * later resume, disappear and destroy calls return early.
     */
    var runtimeController: app.torlaza.TorlaZaPage? = null
    /**
     * Created and bound in createPage. Nearly every override below reads it and does nothing when
     * it is null.
     */
    var gamePage: GamePage? = null

    override fun createPage() {
        gamePage = GamePage()
        gamePage!!.bind(this)
    }

    override fun getPage(): IPage? = gamePage
    override fun getSurfaceView(): SurfaceView? = gamePage?.surfaceView
    override fun getGameInfo(): GameInfo? = gamePage?.gameInfo

    /**
     * The progress is passed on as a double only while the loading view exists and is visible.
     * Updates that arrive once it is hidden are ignored.
     */
    override fun updateLoadingProgress(progress: Float) {
        val page = gamePage
        if (page != null) {
            val loadingView = page.loadingView
            if (loadingView != null && loadingView.visibility == View.VISIBLE) {
                page.loadingView.updateProgress(page.runtime, progress.toDouble())
            }
        }
    }

    /**
     * Clears the container, which also removes the game layout and console button added in
     * initGameUI, and drops the activity, container, layout and surface references.
     */
    override fun detachWindow(activity: Activity) {
        val page = gamePage
        if (page != null) {
            QMLog.i("GamePage", "GamePage onDetachWindow call!")
            page.container?.removeAllViews()
            page.activity = null
            page.container = null
            page.gameLayout = null
            page.surfaceView = null
        }
    }

    /**
     * Sets the activity, container and orientation first, then applies the fullscreen choice, the
     * root, the surface layout and the console button, and finally the game size.
     */
    override fun initGameUI(activity: Activity, container: ViewGroup) {
        val page = gamePage ?: return
        page.activity = activity
        page.container = container
        page.orientation = page.gameInfo.gamePackage.getOrientation()

        try {
            // showStatusBar defaults to false, so a config without the key goes fullscreen. A
            // JSONException skips setting the flag and leaves the window as it was.
            val config = JSONObject(page.gameInfo.gamePackage.getGameConfig())
            val showStatusBar = config.optBoolean("showStatusBar", false)
            QMLog.i("GamePage", "initGameUI game config showStatusBar=$showStatusBar")
            if (!showStatusBar) {
                page.activity.window.setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN
                )
            }
        } catch (e: JSONException) {
            QMLog.e("GamePage", "getStatusBar config error -->", e)
        }

        page.attachRoot(container)

        if (page.gameInfo == null) {
            QMLog.w("GamePage", "Failed to attach game surface view, game info is null")
        } else {
            val uiActionEvent = ActionEvent.obtain(2031, null)
            page.runtime?.performAction(uiActionEvent)
            val inflater = LayoutInflater.from(container.context)
            // The layout is inflated with attachToRoot false and then added at index 0. That
            // places it beneath the views attachRoot added and the console button added below.
            page.gameLayout = inflater.inflate(R.layout.mini_sdk_game_layout, container, false) as ViewGroup
            page.surfaceView = page.gameLayout.findViewById(R.id.mini_sdk_game_layout_surface_view)
            container.addView(page.gameLayout, 0)
            QMLog.i("GamePage", " createGameView width :${page.gameWidth} height:${page.gameHeight}")
        }

        if (page.gameInfo == null) {
            QMLog.w("GamePage", "Failed to attach vConsole view, game info is null")
        } else if (DebugUtil.getDebugEnabled(page.runtime.getMiniAppInfo())) {
            page.vConsoleButton = DraggableConsoleButton(page.activity)
            page.vConsoleButton.setImageResource(R.drawable.mini_sdk_game_vconsole)
            val layoutParams = FrameLayout.LayoutParams(
                DisplayUtil.dip2px(page.activity, 90f),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.BOTTOM or Gravity.RIGHT
            layoutParams.setMargins(
                0, 0, DisplayUtil.dip2px(page.activity, 12f), DisplayUtil.dip2px(page.activity, 12f)
            )
            page.vConsoleButton.layoutParams = layoutParams
            page.vConsoleButton.setListener(page)
            // A DelayShowRunnable for the button is posted on the page handler to run 1500 ms
            // later.
            page.handler.postDelayed(DelayShowRunnable(1, page, page.vConsoleButton), 1500L)
            container.addView(page.vConsoleButton)
            page.vConsoleButton.bringToFront()
            page.vConsoleButton.visibility = View.VISIBLE
        }

        QMLog.i("GamePage", "initGameUI start create game SurfaceView & inject preload js")

        val isLandscape = page.gameInfo.gamePackage.getOrientation() === GamePackage.Orientation.LANDSCAPE
        val screenWidth = page.activity.resources.displayMetrics.widthPixels
        val screenHeight = page.activity.resources.displayMetrics.heightPixels

        run {
            // getRealMetrics gives the full display size including system decoration areas, and
            // the vendor adjustments below start from that size.
            val realSize = DisplayMetrics()
            (page.activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealMetrics(realSize)
            var height = realSize.heightPixels
            var width = realSize.widthPixels

            val manufacturer = Build.MANUFACTURER
            // On these vendors, the status bar height is subtracted when the system setting
            // reports a notch. On Huawei this happens only in landscape, where width shrinks. On
            // Xiaomi, portrait shrinks height and landscape shrinks width.
            if (manufacturer.equals("huawei", ignoreCase = true)) {
                val hasNotch = Settings.Secure.getInt(page.activity.contentResolver, "display_notch_status", 0) == 1
                if (hasNotch && isLandscape) {
                    width -= DisplayUtil.getStatusBarHeight(page.activity)
                }
            } else if (manufacturer.equals("xiaomi", ignoreCase = true)) {
                if (Settings.Global.getInt(page.activity.contentResolver, "force_black", 0) == 1) {
                    QMLog.i("GamePage", "xiaomi has notch")
                    if (!isLandscape) {
                        height -= DisplayUtil.getStatusBarHeight(page.activity)
                    } else {
                        width -= DisplayUtil.getStatusBarHeight(page.activity)
                    }
                }
            }

            // A swap happens in landscape when width > height, and in portrait when height >
            // width. Either way gameWidth ends as the longer side in landscape and the shorter
            // side in portrait. For example, portrait 1080x2340 swaps, giving gameWidth 1080 and
            // gameHeight 2340. Landscape 2340x1080 swaps, giving gameWidth 2340 and gameHeight
            // 1080.
            if ((!isLandscape || width > height) && (isLandscape || height > width)) {
                val previousHeight = height
                height = width
                width = previousHeight
            }
            // gameWidth takes the height value and gameHeight the width value after the swap
            page.gameWidth = height
            page.gameHeight = width
        }
    }

    override fun loadInfo(info: MiniAppInfo) {
        val page = gamePage ?: return
        page.loadInfo(info)
    }

    override fun updateInfo(info: MiniAppInfo) {
        val page = gamePage ?: return
        page.applyInfo(info)
    }

    /**
     * Nothing happens without info, without an attached activity, for a micro app, or for an
     * internal app.
     */
    override fun changeWindowInfo(info: MiniAppInfo?) {
        val page = gamePage ?: return
        if (info == null) return
        if (page.activity == null) return
        if (QUAUtil.isMicroApp()) return

        if (info.isInternalApp()) {
            QMLog.i("GamePage", "skip changeWindowInfo for InternalApp.")
            return
        }
        val activity: Activity = page.activity
        // The activity is captured before the work moves to the computation pool, so a later
        // detach that clears page.activity does not affect this runnable.
        ThreadManager.executeOnComputationThreadPool(ChangeWindowInfoRunnable(page, info, activity))
    }

    /**
     * The callback is posted to the UI thread through the attached activity. With no activity
     * attached, the callback is dropped.
     */
    override fun dispatchCallback(event: String, data: String?, once: Boolean) {
        val page = gamePage
        if (page != null) {
            page.activity?.runOnUiThread(CallbackRunnable(page, event, data, once))
        }
    }

    override fun isOrientationLandscape(): Boolean {
        val page = gamePage
        return page != null && page.orientation === GamePackage.Orientation.LANDSCAPE
    }

    /**
     * The tip needs a live activity and a capsule button, and it is anchored to the capsule's more
     * view.
     */
    override fun showKingCardTips2() {
        val page = gamePage ?: return
        val activity = page.activity
        if (activity == null || activity.isFinishing) return
        if (page.getCapsuleButton() == null) return
        val anchor: ImageView = page.getCapsuleButton().getMoreView()
        val proxy = ProxyManager.get(KingCardProxy::class.java)
        proxy.showKingCardTips(page.runtime, anchor)
    }

    // ==========================================================================
    //  Lifecycle
    // ==========================================================================

    override fun onRuntimeCreate() {
    }

    /**
     * Relies on createPage having run. This acts only for landscape games while no loading ad is
     * showing, and posts GameLaunchRunnable on the UI handler.
     */
    override fun onGameLaunched() {
        if (gamePage!!.orientation === GamePackage.Orientation.LANDSCAPE && !isLoadingAdShowing()) {
            val page = gamePage!!
            if (!ViewUtils.isActivityInvalid(page.activity)) {
                ThreadManager.getUIHandler().post(GameLaunchRunnable(page))
            }
            // The loading ad is disabled even when the activity was invalid and nothing was
            // posted.
            loadingAdEnabled = false
            QMLog.i("GameRuntime", "onGameLaunched: disable loadingAd for landscape")
        }
    }

    /**
     * Sends a didAppear event message for the engine's instanceId through the context handler,
     * mirroring onDisappear below.
     */
    override fun onRuntimeResume() {
        super.onRuntimeResume()
        val ctrl = runtimeController ?: return
        val engine = ctrl.pluginEngine
        if (engine != null) {
            engine.contextHandler.dispatch(
                3,
                ProtocolUtils.eventMessage(
                    engine.instanceId,
                    "didAppear",
                    CollectionUtils.singletonMap(KeyValuePair("didAppear", "1"))
                )
            )
        }
    }

    override fun onDisappear() {
        val ctrl = runtimeController ?: return
        val engine = ctrl.pluginEngine
        if (engine != null) {
            engine.contextHandler.dispatch(
                3,
                ProtocolUtils.eventMessage(
                    engine.instanceId,
                    "didDisappear",
                    CollectionUtils.singletonMap(KeyValuePair("didDisappear", "1"))
                )
            )
        }
    }

    /**
     * Clears the page views the same way detachWindow does, so the following detachWindow finds
     * the container already null. It then clears the inherited attached activity and container.
     */
    override fun onRuntimeDetachActivity(activity: Activity) {
        val page = gamePage
        if (page != null) {
            QMLog.i("GamePage", "GamePage onDetachWindow call!")
            page.container?.removeAllViews()
            page.activity = null
            page.container = null
            page.gameLayout = null
            page.surfaceView = null
        }
        detachWindow(activity)
        attachedActivity = null
        attachedContainer = null
    }

    /**
     * The page takes the new info before the base class does. The base receives null in place of
     * the message.
     */
    override fun onLoadMiniAppInfo(info: MiniAppInfo, fromCache: Boolean, message: String?) {
        gamePage?.applyInfo(info)
        super.onLoadMiniAppInfo(info, fromCache, null)
    }

    /**
     * The launch runnable is posted only when the loading ad status is 3 and the page's activity
     * is still valid.
     */
    override fun onLoadingAdComplete() {
        if (getLoadingAdStatus() == 3) {
            val page = gamePage
            if (page != null && !ViewUtils.isActivityInvalid(page.activity)) {
                ThreadManager.getUIHandler().post(GameLaunchRunnable(page))
            }
        }
    }

    /**
     * Tears down the page first and then the controller. Each part is skipped if it is already
     * null.
     */
    override fun onDestroy() {
        val page = gamePage
        if (page != null) {
            page.callback = null
            val topOverlay = page.topOverlay
            if (topOverlay != null) {
                // Overlay teardown is posted onto each overlay's own view. If that view is null
                // nothing is posted, but the reference is still cleared.
                topOverlay.view?.post(UiActionRunnable(2, topOverlay))
                page.topOverlay = null
            }
            val overlayHolder = page.overlayHolder
            if (overlayHolder != null) {
                overlayHolder.view?.post(DispatchRunnable(1, overlayHolder))
                page.overlayHolder = null
            }
        }

        val ctrl = runtimeController
        if (ctrl != null) {
            QMLog.d("TorlaZaPage", "doOnDestroy====")
            ctrl.pendingResults.clear()
            ctrl.launchCallback = null
            ctrl.torlaZaProxy.unInit()

            val engine = ctrl.pluginEngine
            if (engine != null) {
                // The destroy message is dispatched while the context handler still has its
                // callback and listener. They are cleared only afterwards.
                engine.contextHandler.dispatch(4, ProtocolUtils.destroyMessage(engine.instanceId))
                val contextHandler = engine.contextHandler
                contextHandler.callback = null
                contextHandler.listener = null
            }

            val floatingView = ctrl.mFloatingView
            val tipView = floatingView.netWorkTipView
            val receiver = tipView.networkReceiver
            if (receiver != null) {
                // Android's unregisterReceiver throws IllegalArgumentException for a receiver that
                // is not registered. Any Throwable is logged here, and the field is cleared either
                // way.
                try {
                    tipView.rootView.context.unregisterReceiver(receiver)
                } catch (e: Throwable) {
                    QMLog.e("TorlaZa_NetWorkTipControlView", "onDestroy Throwable:", e)
                }
                tipView.networkReceiver = null
            }
            // Passing null to removeCallbacksAndMessages drops every pending callback and message
            // on that handler.
            tipView.handler.removeCallbacksAndMessages(null)
            floatingView.floatingBall.handler.removeCallbacksAndMessages(null)
            floatingView.popup.dismiss()
            // Once this is null, onRuntimeResume, onDisappear and another onDestroy skip all
            // controller work.
            runtimeController = null
        }
    }
}
