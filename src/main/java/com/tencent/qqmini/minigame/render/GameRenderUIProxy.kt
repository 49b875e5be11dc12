/*
 * Hosts a mini game in render mode inside an activity, driving a GameRuntimeLoader through the
 * activity lifecycle. onAttachActivity builds the loading view and a loader flagged with
 * key_is_render_mode, and attaches a load listener and a state observer to it. onIntentUpdate must
 * come after that: it supplies the app info and result receiver, shows the loading view and hands
 * the info to the loader. On a successful load the listener reports the page orientation, sends
 * code 0 to the receiver and attaches the game. On a failed load it reports the error and discards
 * the loader.
 */
package com.tencent.qqmini.minigame.render

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.ResultReceiver
import android.view.KeyEvent
import android.view.ViewGroup

import b8.PrivacyUtil

import com.tencent.mobileqq.triton.filesystem.GamePackage
import com.tencent.qqmini.minigame.GameRuntimeLoader
import com.tencent.qqmini.minigame.ui.LoadingUI
import com.tencent.qqmini.sdk.annotation.MiniKeep
import com.tencent.qqmini.sdk.core.manager.ThreadManager
import com.tencent.qqmini.sdk.core.proxy.ProxyManager
import com.tencent.qqmini.sdk.launcher.IUIProxy
import com.tencent.qqmini.sdk.launcher.MiniSDKLauncherError
import com.tencent.qqmini.sdk.launcher.core.BaseRuntime
import com.tencent.qqmini.sdk.launcher.core.proxy.ChannelProxy
import com.tencent.qqmini.sdk.launcher.core.proxy.WnsConfigProxy
import com.tencent.qqmini.sdk.launcher.log.QMLog
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo
import com.tencent.qqmini.sdk.launcher.ui.BaseGameLoadingView
import com.tencent.qqmini.sdk.runtime.BaseRuntimeLoader

import fb.BaseFragment
import fb.BaseUIProxy
import fb.RuntimeRegistry

import ga.ActionEvent

import miniapp.task.AttachGameTask

import app.raffle.QueryCallback

import app.permission.AgreementCallback

import s9.AttachGameAction

import w9.StateObserver

import wa.MiniAppLaunchHelper

@MiniKeep
class GameRenderUIProxy : BaseUIProxy(), IUIProxy {

    /**
     * Created in onAttachActivity, shown by onIntentUpdate once app info arrives, and hidden only
     * through hideLoadingView.
     */
    private var loadingView: BaseGameLoadingView? = null
    /**
     * Cleared in onDetachActivity, so a load that finishes after detach reports no orientation.
     */
    private var orientationChangeListener: OrientationChangeListener? = null
    private var notifyExitListener: NotifyExitListener? = null
    /**
     * Read from the intent's "receiver" extra; the load listener uses whatever value it holds when
     * loading finishes, for both success and error.
     */
    private var startGameResultReceiver: ResultReceiver? = null

    /**
     * Set to null again when loading fails, so later lifecycle calls on it do nothing.
     */
    var runtimeLoader: GameRuntimeLoader? = null
        private set

    var rootLayout: ViewGroup? = null
        private set

    /**
     * Becomes true in onDetachActivity and is never reset.
     */
    private var isDestroyed = false

    override fun isDestroyed(): Boolean {
        return isDestroyed
    }

    /**
     * Returns null before onAttachActivity or after a failed load.
     */
    override fun getBaseRuntime(): BaseRuntime? {
        return runtimeLoader?.getRuntime()
    }

    override fun onAttachActivity(activity: Activity, savedInstanceState: Bundle?, rootLayout: ViewGroup) {
        mActivity = activity
        this.rootLayout = rootLayout

        loadingView = LoadingUI(activity)

        runtimeLoader = GameRuntimeLoader.CREATOR.create(
            activity,
            Bundle().apply { putBoolean("key_is_render_mode", true) }
        ).apply {
            // runtimeStateObserver is declared further down, but it is a property initializer, so
            // it is set at construction, before this call.
            addRuntimeStateObserver(runtimeStateObserver)
            setRuntimeLoadListener(object : BaseRuntimeLoader.RuntimeLoadListener {
                override fun onResult(retCode: Int, msg: String?, loader: BaseRuntimeLoader) {
                    // Only retCode 0 counts as success.
                    if (retCode == 0) {
                        this@GameRenderUIProxy.mRuntime = loader.getRuntime()
                        // Only the exact value "landscape" maps to LANDSCAPE; any other value,
                        // including null from a missing runtime or page, maps to PORTRAIT.
                        val orientation = loader.getRuntime()?.getPage()?.getPageOrientation()

                        orientationChangeListener?.onChange(
                            if ("landscape" == orientation) {
                                GamePackage.Orientation.LANDSCAPE
                            } else {
                                GamePackage.Orientation.PORTRAIT
                            }
                        )

                        // The receiver is signalled before the game is attached, not after.
                        startGameResultReceiver?.send(0, null)

                        // Passes on the savedInstanceState captured by onAttachActivity.
                        checkAndAttachGame(savedInstanceState)
                    } else {
                        QMLog.e(TAG, "runtimeLoaderListener: onResult, retCode=$retCode, msg=$msg")

                        notifyLaunchError(retCode, msg)

                        // Destroyed and dropped so getBaseRuntime returns null and onMiniResume
                        // cannot start it again.
                        loader.destroy()
                        runtimeLoader = null
                    }
                }
            })
        }
    }

    // Attaches the game right away, or only after the user privacy agreement has been queried when required.
    private fun checkAndAttachGame(bundle: Bundle?) {
        val activity = mActivity
        val miniAppInfo = mMiniAppInfo
        val attachAction = AttachGameAction(this, bundle)
        if (!PrivacyUtil.isPrivacyCheckEnabled()) {
            attachAction.invoke()
        } else {
            // Taken before the agreement query and handed to the callback with the action.
            val startTime = System.currentTimeMillis()
            val agreementCallback = AgreementCallback(attachAction, activity, miniAppInfo, startTime)
            val channelProxy: ChannelProxy? = ProxyManager.get(ChannelProxy::class.java)
            // With no ChannelProxy registered, no query is made; the callback runs at once with
            // false and null.
            if (channelProxy == null) {
                agreementCallback.invoke(false, null)
            } else {
                channelProxy.queryUserPrivacyAgreement(QueryCallback(1, agreementCallback))
            }
        }
    }

    fun attachGame(bundle: Bundle?) {
        // The task runs later on the UI handler, not within this call.
        ThreadManager.getUIHandler().post(AttachGameTask(2, this, bundle))
    }

    fun needCheckUserAgreement(): Boolean {
        val wnsConfigProxy: WnsConfigProxy? = ProxyManager.get(WnsConfigProxy::class.java)
        // Yields false when no WnsConfigProxy is registered.
        return wnsConfigProxy != null && wnsConfigProxy.needCheckUserAgreement(mMiniAppInfo.appId)
    }

    private fun notifyLaunchError(retCode: Int, msg: String?) {
        MiniSDKLauncherError.notifyErrorResult(startGameResultReceiver, retCode, msg, null)
    }

    override fun onIntentUpdate(intent: Intent?) {
        // A null intent sets both fields to null, discarding earlier values.
        mMiniAppInfo = intent?.getParcelableExtra("KEY_APPINFO")
        startGameResultReceiver = intent?.getParcelableExtra("receiver")

        // Nothing below runs without app info; each intent that carries it also gets a fresh round
        // id.
        mMiniAppInfo?.let {
            loadingView?.initUIData(it)?.show(rootLayout)
            QMLog.i(TAG, "startMiniApp appInfo=$it")

            runtimeLoader?.setMiniAppInfo(it)
            runtimeLoader?.notifyRuntimeEvent(20)

            mGameRoundId = createRoundId()
        }
    }

    override fun onDetachActivity(activity: Activity?) {
        // The loader is destroyed, but the field keeps its reference.
        isDestroyed = true
        orientationChangeListener = null
        runtimeLoader?.destroy()
        // Resets the launch helper's shared launching flag on detach.
        MiniAppLaunchHelper.launching.set(false)
    }

    override fun onMiniResume() {
        // A null loader and a loader that has not finished loading both take the else branch.
        // There, start retries the load, or does nothing if the loader is null.
        if (runtimeLoader?.isLoadSucceed() == true) {
            runtimeLoader?.notifyRuntimeEvent(2051)
            runtimeLoader?.onMiniResume()
            MiniAppLaunchHelper.onResume(mActivity, mMiniAppInfo)
        } else {
            runtimeLoader?.start()
        }
    }

    override fun onMiniPause() {
        // The runtime receives event 2052 before the loader's own onMiniPause.
        val pauseEvent = ActionEvent.obtain(2052, null)
        runtimeLoader?.runtime?.performAction(pauseEvent)
        runtimeLoader?.onMiniPause()

        runtimeLoader?.miniAppInfo?.let { miniAppInfo: MiniAppInfo ->
            val activity = mActivity
            // The launch-helper pause state is reset only when isValid accepts this app info.
            if (MiniAppLaunchHelper.isValid(miniAppInfo)) {
                MiniAppLaunchHelper.isResumed = false
                MiniAppLaunchHelper.notifyPause(activity, 13, miniAppInfo)
                MiniAppLaunchHelper.clearState()
            }
        }
    }

    override fun onMiniStart() {
        runtimeLoader?.onMiniStart()
    }

    override fun onMiniStop() {
        runtimeLoader?.onMiniStop()
    }

    override fun onActivityResult(activity: Activity?, requestCode: Int, resultCode: Int, data: Intent?) {
    }

    override fun onBackPressed(activity: Activity?): Boolean {
        return false
    }

    override fun onRequestPermissionsResult(
        activity: Activity?,
        requestCode: Int,
        permissions: Array<out String>?,
        grantResults: IntArray?
    ) {
    }

    override fun onConfigurationChanged(config: Configuration?) {
    }

    override fun doDispatchKeyEvent(event: KeyEvent?): Boolean {
        return false
    }

    override fun hideLoadingView() {
        loadingView?.hide()
    }

    override fun updateLoadingProcessText(promptTitle: String?, progress: Float) {
        // Posted to the UI thread; only the title is applied to the loading view.
        ThreadManager.getUIHandler().post {
            loadingView?.setProgressTxt(promptTitle)
        }
    }

    override fun onRefreshMiniBadge(activity: Activity?, data: Bundle?) {
    }

    override fun handleRestart() {
    }

    override fun notifyExit(isFinish: Boolean, isKill: Boolean, isForce: Boolean) {
        // Does nothing until setNotifyExitListener has been called.
        notifyExitListener?.doExit(isFinish, isKill, isForce)
    }

    fun setOrientationChangeListener(listener: OrientationChangeListener) {
        orientationChangeListener = listener
    }

    fun setNotifyExitListener(listener: NotifyExitListener) {
        notifyExitListener = listener
    }

    @MiniKeep
    fun interface OrientationChangeListener {
        fun onChange(orientation: GamePackage.Orientation)
    }

    @MiniKeep
    fun interface NotifyExitListener {
        fun doExit(isFinish: Boolean, isKill: Boolean, isForce: Boolean)
    }

    private val runtimeStateObserver: BaseFragment.RuntimeStateListener =
        object : StateObserver(this) {
            override fun onRuntimeStateChanged(event: BaseFragment.RuntimeStateEvent?) {
                // Event 2058 is handled here; every other event goes to StateObserver's default
                // handling.
                when (event?.eventId) {
                    2058 -> {
                        // UI updates are posted, so the useUserApp call below runs first, with
                        // mMiniAppInfo as it stood before this event.
                        ThreadManager.getUIHandler().post {
                            mMiniAppInfo = runtimeLoader?.miniAppInfo
                            QMLog.i(TAG, "update appInfo=$mMiniAppInfo")
                            loadingView?.update(mMiniAppInfo)
                            runtimeLoader?.onMiniResume()
                            runtimeLoader?.let {
                                // Registers the loader only if it is still non-null when the
                                // posted block runs.
                                RuntimeRegistry.getInstance().register(it)
                            }
                        }
                        mMiniAppInfo?.let {
                            val channelProxy: ChannelProxy? =
                                ProxyManager.get(ChannelProxy::class.java)
                            // Reports use of the app with its id, version type, scene string and
                            // via, and a fixed 0. UseUserAppCallback only logs the outcome.
                            channelProxy?.useUserApp(
                                it.appId,
                                it.verType,
                                0,
                                it.launchParam.scene.toString(),
                                it.via,
                                null,
                                UseUserAppCallback
                            )
                        }
                    }

                    else -> super.onRuntimeStateChanged(event)
                }
            }
        }

    companion object {
        private const val TAG = "GameRenderUIProxy"
    }
}
