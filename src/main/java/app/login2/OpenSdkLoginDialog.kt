/*
 * Shows a full-screen login dialog that lets the user authorize through QQ or Wx and reports the
 * outcome to the caller. The constructor reads the launch Bundle and the SDK config, then picks
 * either a quick-login layout for the last stored account or a first-login layout, and starts
 * loading a header image in the background. A button click calls startQqLogin or startWxLogin,
 * which switch to the loading view and register listeners for the asynchronous answer. Every path
 * ends in finishLogin, which packs a reply Bundle for the ResultReceiver, fires a startup
 * notification and calls cleanup to dismiss and unregister those listeners.
 */
package app.login2

import android.app.Activity
import android.app.Dialog
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.ResultReceiver
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.qqmini.minigame.manager.MiniGameOpenSdkDataStorage
import com.tencent.qqmini.minigame.opensdk.OpenSdkLoginManager
import com.tencent.qqmini.minigame.opensdk.R
import com.tencent.qqmini.minigame.opensdk.qq.QQOpenSdkHelper
import com.tencent.qqmini.minigame.opensdk.wx.WXOpenSDKHelper
import com.tencent.qqmini.sdk.core.manager.ActivityResultManager
import com.tencent.qqmini.sdk.core.manager.ThreadManager
import com.tencent.qqmini.sdk.core.proxy.ProxyManager
import com.tencent.qqmini.sdk.launcher.core.proxy.DownloaderProxy
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppProxy
import com.tencent.qqmini.sdk.launcher.log.QMLog
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo
import com.tencent.qqmini.sdk.launcher.utils.DisplayUtil
import com.tencent.qqmini.sdk.utils.MiniGameStartupNotify
import com.tencent.qqmini.sdk.utils.PackageUtils

import java.io.File
import java.lang.ref.WeakReference
import java.security.SecureRandom

import opensdk.login.internal.impl.common.receiver.SavedLoginInfo
import opensdk.login.internal.impl.common.storage.LastLoginInfo
import oauth.ChannelSdkOauthUtils
import app.login2.header.HeaderImageTask
import app.login2.header.RoundedHeaderDrawable

/**
 * 登录弹出框
 *
 */
class OpenSdkLoginDialog(context: Activity, args: Bundle?) : Dialog(context, R.style.MiniGameOpenSdkLoginDialogStyle), View.OnClickListener, WxQrCodeLoginDialog.LoginResultListener {
    /**
     * Created and registered on the owner activity in startWxLogin; cleanup unregisters it through
     * ownerActivity, so the dialog must keep its owner activity set for that step to run.
     */
    var wxLoginReceiver: SavedLoginInfo? = null
    /**
     * Set to true only after the Wx auth request was handed off successfully.
     */
    var loginInProgress: Boolean = false // 是否正在启动登陆
    /**
     * Forwards activity results to the current QQ listener; startQqLogin swaps it for a new one on
     * each attempt and cleanup removes it from ActivityResultManager.
     */
    var qqActivityResultListener: ActivityResultForwarder? = null
    /**
     * The constructor sizes it and gives it the bundled placeholder bitmap; HeaderImageTask is
     * handed the same instance to draw the loaded image.
     */
    val headerDrawable = RoundedHeaderDrawable() //顶部图片
    var args: Bundle? = null
    var userInfo: LastLoginInfo? = null
    /**
     * Receives the reply Bundle from finishLogin; it stays null when no args were passed.
     */
    var resultReceiver: ResultReceiver? = null
    /**
     * Passed unchanged to every MiniGameStartupNotify call so each event carries the caller's
     * context.
     */
    var customInfo: String? = null
    var loginScene = 0
    /**
     * showLoading keeps this view and loginContainer in opposite visibility.
     */
    var loadingContainer: LinearLayout? = null
    var loginContainer: View? = null

    /**
     * Only errCode 1 is passed on to finishLogin; any other code leaves the dialog open so the
     * user can choose another way to log in.
     */
    override fun onLoginResult(loginInfo: OpenSdkLoginInfo?, errCode: Int, errMsg: String?) {
        //仅处理二维码登录成功的结果
        if (errCode == 1) {
            finishLogin(loginInfo, errCode, errMsg)
        }
    }

    /**
     * Runs on a network thread and holds the dialog only weakly, so a dismissed dialog can be
     * collected while the download is still pending.
     */
    class HeaderImageLoader(dialog: OpenSdkLoginDialog) : Runnable {
        val dialogRef: WeakReference<OpenSdkLoginDialog>

        override fun run() {
            val dialog: OpenSdkLoginDialog? = dialogRef.get()
            if (dialog == null) {
                return
            }
            // A header image cached by an earlier download is decoded directly; otherwise it is
            // downloaded to this same path first.
            val destFile = File(dialog.context.getCacheDir(), "qqminigame/minisdkloginheader.gif")
            if (destFile.exists()) {
                // The size set in the constructor is read here, so the constructor must set it
                // before it schedules this loader.
                val width: Int = dialog.headerDrawable.width
                val height: Int = dialog.headerDrawable.height
                ThreadManager.runIOTask(HeaderImageTask(destFile, width, height, dialog.headerDrawable))
            } else {
                ProxyManager.get(DownloaderProxy::class.java)
                        .download("https://static.example/gameminisdk/packages/minisdkloginheader.gif", null, destFile.absolutePath, 30000, object : DownloaderProxy.DownloadListener {
                            override fun onDownloadProgress(progress: Float, size: Long, speed: Long) {}
                            override fun onDownloadSucceed(code: Int, path: String, result: DownloaderProxy.DownloadListener.DownloadResult?) {
                                // The weak reference is checked again because the download can
                                // finish after the dialog is gone.
                                val dialog = dialogRef.get()
                                if (dialog != null) {
                                    val file = File(path)
                                    val width: Int = dialog.headerDrawable.width
                                    val height: Int = dialog.headerDrawable.height
                                    ThreadManager.runIOTask(HeaderImageTask(file, width, height, dialog.headerDrawable))
                                }
                            }

                            // On failure nothing is replaced, so the bundled placeholder bitmap
                            // stays visible.
                            override fun onDownloadFailed(code: Int, msg: String?) {
                                QMLog.e(TAG, "download header bg failed statusCode=" + code + ", errorMsg=" + msg)
                            }

                            override fun onDownloadHeadersReceived(responseCode: Int, headers: Map<String, List<String>>?) {}
                        })
            }
        }

        companion object {
            private val TAG: String? = "OpenSdkLoginDialog"
        }

        init {
            dialogRef = WeakReference<OpenSdkLoginDialog>(dialog)
        }
    }

    /**
     * The order of steps matters: args are read first so that an early finishLogin can already
     * reply through resultReceiver, and the window is resized last on every path.
     */
    init {
        this.args = args
        var isLoginExpired = false
        if (args != null) {
            // The expired flag later turns off quick login even when the last login state is valid
            // and also changes the title text.
            isLoginExpired = args.getBoolean("intent_key_login_expired")
            resultReceiver = args.getParcelable("intent_key_login_receiver")
            customInfo = args.getString("mini_customInfo")
            loginScene = args.getInt("key_open_sdk_login_scene")
        }
        // Taps outside the dialog do nothing; the user has to leave through the close button, the
        // back key or a login result.
        setCanceledOnTouchOutside(false)
        if (context is Activity) {
            setOwnerActivity(context)
        }
        val config = MiniGameOpenSdkDataStorage.getOpenSdkConfig()
        // Without a config the dialog fails with code 4, and finishLogin dismisses it before any
        // layout is set; the window sizing below still runs.
        if (config == null) {
            ChannelSdkOauthUtils.showToast(context, "互联登录模块未初始化，请稍后重试。")
            finishLogin(null, 4, null)
        } else {
            //读取上次登录态
            var lastLoginInfo: LastLoginInfo? = OpenSdkLoginManager.getUserInfoFromSp(context)
            userInfo = lastLoginInfo
            var isQuickLogin = false

            //根据上次登录态选择布局
            if (lastLoginInfo != null) {
                val lastLogin: OpenSdkLoginInfo? = lastLoginInfo.loginInfo
                if (lastLogin != null) {
                    val type: Int = lastLogin.getLoginType()
                    var hasLoginPermission = false
                    if (type == 1) {
                        hasLoginPermission = config.isWxOauth()
                    } else if (type == 2) {
                        hasLoginPermission = config.isQqOauth()
                    }
                    if (hasLoginPermission && lastLogin.isValidLoginState()) {
                        isQuickLogin = true
                        if (isLoginExpired) {
                            isQuickLogin = false
                        }
                    }
                }
            }
            setContentView(R.layout.mini_sdk_activity_oauth_login)
            findViewById<View>(R.id.login_close).setOnClickListener(this)
            loadingContainer = findViewById(R.id.loading_container)
            loginContainer = findViewById(R.id.login_container)
            // The header is 296 by 82 dp. Only the first four radii entries are set to the 6 dp
            // radius; the remaining entries keep whatever values the drawable already holds.
            val w: Int = DisplayUtil.dip2px(context, 296f)
            val h: Int = DisplayUtil.dip2px(context, 82f)
            headerDrawable.width = w
            headerDrawable.height = h
            val radius: Float = DisplayUtil.dip2px(context, 6f).toFloat()
            headerDrawable.cornerRadius = radius
            val cornerRadii: FloatArray = headerDrawable.radii
            cornerRadii[0] = radius
            cornerRadii[1] = radius
            cornerRadii[2] = radius
            cornerRadii[3] = radius
            headerDrawable.invalidateSelf()
            // The loader is queued before the placeholder bitmap below is assigned to the same
            // drawable.
            ThreadManager.runNetTask(HeaderImageLoader(this))
            val imageView: ImageView = findViewById(R.id.login_header_image)
            val flashDrawable: Bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.mini_sdk_login_header)
            headerDrawable.bitmap = flashDrawable
            imageView.setImageDrawable(headerDrawable)
            var container: View? = null
            var qqBtn: View? = null
            var wxBtn: View? = null
            // Each branch makes one of the two containers visible and picks the QQ and Wx buttons
            // from inside that container, so the listeners below always attach to the visible
            // pair.
            if (isQuickLogin) {
                container = findViewById(R.id.quick_login_container)
                container.setVisibility(View.VISIBLE)
                findViewById<View>(R.id.first_login_container).setVisibility(View.GONE)
                qqBtn = container.findViewById(R.id.qq_login_quick)
                wxBtn = container.findViewById(R.id.weixin_login_quick)
                ChannelSdkOauthUtils.bindLastUserView(context, container, lastLoginInfo)
            } else {
                container = findViewById(R.id.quick_login_container)
                container.setVisibility(View.GONE)
                val firstContainer: View = findViewById(R.id.first_login_container)
                firstContainer.setVisibility(View.VISIBLE)
                qqBtn = firstContainer.findViewById(R.id.qq_login_first)
                wxBtn = firstContainer.findViewById(R.id.weixin_login_first)
            }
            // In the first-login case this container is hidden, so its click handler, which starts
            // quick login in onClick, cannot fire.
            container.setOnClickListener(this)
            qqBtn.setOnClickListener(this)
            wxBtn.setOnClickListener(this)

            //没有登录权限
            if (!config.isQqOauth() && !config.isWxOauth()) {
                finishLogin(null, 4, null)
            } else {
                //仅有微信登录，QQ按钮去掉
                if (!config.isQqOauth()) {
                    qqBtn.setVisibility(View.GONE)
                    val lp: ViewGroup.LayoutParams = wxBtn.getLayoutParams()
                    if (lp is ViewGroup.MarginLayoutParams) {
                        lp.setMargins(0, 0, 0, 0)
                    }
                }
                //仅有QQ登录，微信按钮去掉
                if (!config.isWxOauth()) {
                    wxBtn.setVisibility(View.GONE)
                }
                val title: TextView = findViewById(R.id.login_title)
                if (isLoginExpired) {
                    title.setText("登录过期，请重新登录")
                }
            }
        }
        // The window is stretched to match_parent in both directions on every path, including
        // after an early finishLogin.
        val window: Window? = getWindow()
        if (window != null) {
            val params: WindowManager.LayoutParams = window.getAttributes()
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            window.setAttributes(params)
        }
    }

    /**
     * 展示或隐藏登录loading
     * @param showOrHide 是否展示
     */
    fun showLoading(showOrHide: Boolean) {
        val loading: View? = loadingContainer
        if (loading != null) {
            loading.setVisibility(if (showOrHide) View.VISIBLE else View.GONE)
        }
        val login: View? = loginContainer
        if (login != null) {
            login.setVisibility(if (showOrHide) View.GONE else View.VISIBLE)
        }
    }

    /**
     * 清理资源
     */
    fun cleanup() {
        // dismiss is overridden, so this also sends the hide notification. Unregistering can throw
        // when the receiver is no longer registered, which is why the call is wrapped and only
        // logs.
        dismiss()
        val receiver = wxLoginReceiver
        if (receiver != null) {
            val activity: Activity? = ownerActivity
            if (activity != null) {
                try {
                    activity.unregisterReceiver(receiver)
                } catch (e: Throwable) {
                    QMLog.e(TAG, "unregisterReceiver throw:", e)
                }
            }
        }
        if (qqActivityResultListener != null) {
            ActivityResultManager.g()
                    .removeActivityResultListener(qqActivityResultListener)
        }
    }

    /**
     * 和微信互联登录授权
     */
    fun startWxLogin(context: Activity) {
        // Without the Wx app a QR code dialog is shown instead. Its result comes back through
        // onLoginResult, held only by a weak reference, and the loading view is not shown.
        if (!PackageUtils.isWxInstall(context)) {
            val dialog = WxQrCodeLoginDialog()
            dialog.listener = WeakReference<WxQrCodeLoginDialog.LoginResultListener>(this)
            dialog.show(context.getFragmentManager(), "")
            return
        }
        showLoading(true)
        var retCode = false
        val config = MiniGameOpenSdkDataStorage.getOpenSdkConfig()
        // The Wx request is allowed when either the general oauth flag or the Wx-specific flag is
        // set in the config.
        val useOauth = null != config && (config.isUseOauth() || config.isWxOauth())
        if (useOauth) {
            val wxapi = WXOpenSDKHelper.getWXAPI(context)
            val customInfo = this.customInfo
            if (wxapi == null) {
                QMLog.e(TAG, "get tencent is null!")
                MiniGameStartupNotify.callLoginResult(false, customInfo)
            } else {
                wxLoginReceiver = SavedLoginInfo(this, context)
                context.registerReceiver(wxLoginReceiver, IntentFilter("mini_game_wx_login_action"))
                val wxReq = SendAuth.Req()
                wxReq.scope = "snsapi_userinfo"
                // Masking with Long.MAX_VALUE clears the sign bit, so the suffix is never
                // negative. For example, -5 becomes Long.MAX_VALUE minus 4. The state is stored
                // before sending so it is registered before any answer arrives.
                wxReq.state = "qqminigame_sdk_" + (SecureRandom().nextLong() and Long.MAX_VALUE)
                OpenSdkLoginManager.updateWxLoginState(wxReq.state)
                // sendReq only reports whether the request was handed off; the login result itself
                // arrives later through wxLoginReceiver.
                retCode = wxapi.sendReq(wxReq)
                MiniGameStartupNotify.callLoginResult(retCode, customInfo)
                QMLog.i(TAG, "login wxLoginHandle:$retCode")
            }
        } else {
            if (ProxyManager.get(MiniAppProxy::class.java).isDebugVersion()) {
                ChannelSdkOauthUtils.showToast(context, "互联登录未初始化，请调用init初始化")
            }
            QMLog.e(TAG, "互联登录未初始化，请调用init初始化")
        }
        // On failure the buttons come back. On success the loading view stays until a result ends
        // the dialog.
        if (!retCode) {
            ChannelSdkOauthUtils.showToast(context, "微信授权登录失败")
            showLoading(false)
        } else {
            loginInProgress = true
        }
    }

    /**
     * Every dismissal, including the one in cleanup, sends the hide notification with the scene
     * read from the args.
     */
    override fun dismiss() {
        super.dismiss()
        MiniGameStartupNotify.onOpenSdkLoginHide(loginScene, customInfo)
    }

    /**
     * 和QQ互联登录授权
     */
    fun startQqLogin(activity: Activity) {
        // The loading view is shown before the attempt and is hidden again only if the attempt
        // cannot be started.
        showLoading(true)
        var retCode: Boolean
        val config = MiniGameOpenSdkDataStorage.getOpenSdkConfig()
        val useOauth = null != config && (config.isUseOauth() || config.isQqOauth())
        if (useOauth) {
            val api = QQOpenSdkHelper.getQQApi(activity)
            val customInfo = this.customInfo
            if (api == null) {
                QMLog.e(TAG, "get tencent is null!")
                MiniGameStartupNotify.callLoginResult(false, customInfo)
                retCode = false
            } else {
                val appId = api.getAppId()
                val listener = QqLoginListener(this, activity, appId)
                // Any non-negative code counts as started, but the startup notification reports
                // success only when the code is greater than zero. For example, 0 installs the
                // forwarder and keeps the loading view, yet sends callLoginResult(false).
                val errorCode = api.login(activity, "get_simple_userinfo", listener, true)
                if (errorCode >= 0) {
                    MiniGameStartupNotify.callLoginResult(errorCode > 0, customInfo)
                    // Any previous forwarder is removed first, so at most one forwarder from this
                    // dialog is registered when a retry replaces the listener.
                    if (qqActivityResultListener != null) {
                        ActivityResultManager.g()
                                .removeActivityResultListener(qqActivityResultListener)
                    }
                    qqActivityResultListener = ActivityResultForwarder(listener)
                    ActivityResultManager.g()
                            .addActivityResultListener(qqActivityResultListener)
                    retCode = true
                } else {
                    QMLog.e(TAG, "tencent login result: $errorCode")
                    retCode = false
                }
            }
        } else {
            if (ProxyManager.get(MiniAppProxy::class.java).isDebugVersion()) {
                ChannelSdkOauthUtils.showToast(activity, "互联登录未初始化，请调用init初始化")
            }
            QMLog.e(TAG, "互联登录未初始化，请调用init初始化")
            retCode = false
        }
        if (!retCode) {
            ChannelSdkOauthUtils.showToast(activity, "QQ授权登录失败")
            showLoading(false)
        }
    }

    /**
     * 设置登录结果并关闭登录弹出框
     */
    fun finishLogin(info: OpenSdkLoginInfo?, errCode: Int, errMsg: String?) {
        // Success depends only on info being non-null, not on errCode. Code 3 marks a cancel.
        val reply = Bundle()
        val isSuccess = info != null
        val isCancel = errCode == 3
        reply.putBoolean("key_is_cancel", isCancel)
        if (isSuccess) {
            reply.putParcelable("KEY_OPENSDKINFO", info)
        }
        val extras: Bundle? = args
        if (extras != null) {
            // The original args are merged in after the result keys, so an args entry with the
            // same key overwrites the cancel flag or the login info.
            reply.putAll(extras)
        }
        OpenSdkLoginManager.callReceiver(resultReceiver, isSuccess, reply)
        // Exactly one of success, manual cancel or failure is reported, checked in that order.
        if (info != null) {
            MiniGameStartupNotify.onLoginSuccess(1, customInfo)
        } else if (isCancel) {
            MiniGameStartupNotify.onLoginCancelManual(2, customInfo)
        } else {
            MiniGameStartupNotify.onLoginFailed(1, errMsg, customInfo)
        }
        // This always ends the dialog, including when it is called from the constructor.
        cleanup()
    }

    override fun onBackPressed() {
        // The back key counts as a manual cancel through code 3.
        finishLogin(null, 3, "onBackPressed")
    }

    override fun onClick(v: View) {
        if (v.getId() == R.id.login_close) {
            // finishLogin already reports a cancel and runs cleanup; the next lines run cleanup
            // again and send another cancel notification with code 0.
            finishLogin(null, 3, null)
            cleanup()
            MiniGameStartupNotify.onLoginCancelManual(0, customInfo)
            return
        }
        val activity = ownerActivity
        // Without an owner activity no login can start, so the dialog fails with code 4.
        if (activity == null) {
            finishLogin(null, 4, null)
            cleanup()
            return
        }
        if (v.getId() == R.id.qq_login_quick || v.getId() == R.id.qq_login_first) {
            startQqLogin(activity)
            MiniGameStartupNotify.onLoginClick(2, customInfo)
        } else if (v.getId() == R.id.weixin_login_quick || v.getId() == R.id.weixin_login_first) {
            startWxLogin(activity)
            MiniGameStartupNotify.onLoginClick(1, customInfo)
        } else if (v.getId() == R.id.quick_login_container) {
            // The stored login chosen when the dialog was built decides the channel: type 2 starts
            // QQ and type 1 starts Wx. Any other type starts nothing, but the click is still
            // reported with code 4.
            val info: LastLoginInfo? = userInfo
            //快捷登录处于登录态
            if (info != null && info.loginInfo.isValidLoginState()) {
                //QQ快捷登录
                if (info.loginInfo.getLoginType() == 2) {
                    startQqLogin(activity)
                    //微信快捷登录
                } else if (info.loginInfo.getLoginType() == 1) {
                    startWxLogin(activity)
                }
                //快捷登录已经失效
            } else {
                ChannelSdkOauthUtils.showToast(activity, "无法快捷登录，请使用其他登录方式")
            }
            MiniGameStartupNotify.onLoginClick(4, customInfo)
        }
    }

    /**
     * The show notification is sent after the dialog is displayed, using the same scene and custom
     * info as the hide notification.
     */
    override fun show() {
        super.show()
        MiniGameStartupNotify.onOpenSdkLoginShow(loginScene, customInfo)
    }

    companion object {
        private val TAG: String? = "OpenSdkLoginDialog"
    }
}
