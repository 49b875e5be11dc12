/*
 * Shows a WeChat QR-code login dialog and reports its outcome to a listener. Creating the view
 * starts WxQrCodeFetchTask, whose callback chain runs WeChat diff-device OAuth with this dialog as
 * OAuthListener. The dialog then shows the QR bitmap, updates its tip once the code is scanned,
 * and on finish exchanges the auth code via MiniGameOpenSdkProxy.wxAuth. Outcomes go to a weakly
 * held LoginResultListener with code 1, 3 or 4, and the finished flag decides whether a dismiss
 * counts as a cancel.
 */
package app.login2

import android.app.DialogFragment
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.executor.BackgroundExecutor
import com.tencent.mm.opensdk.diffdev.OAuthErrCode
import com.tencent.mm.opensdk.diffdev.OAuthListener
import com.tencent.qqmini.minigame.R
import com.tencent.qqmini.minigame.opensdk.proxy.IWXRequestListener
import com.tencent.qqmini.minigame.opensdk.proxy.MiniGameOpenSdkProxy
import com.tencent.qqmini.minigame.opensdk.wx.WXEntryActivityHelper
import com.tencent.qqmini.sdk.core.manager.ThreadManager
import com.tencent.qqmini.sdk.core.proxy.ProxyManager
import com.tencent.qqmini.sdk.launcher.log.QMLog
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo
import oauth.ChannelSdkOauthUtils
import java.lang.ref.WeakReference
import org.json.JSONObject

class WxQrCodeLoginDialog() : DialogFragment(), OAuthListener {
    var titleView: TextView? = null
    var leftIconView: ImageView? = null

    var loadingBar: ProgressBar? = null
    var qrcodeView: ImageView? = null
    var tipView: TextView? = null

    /**
     * Set to true before each dismissSafely that follows a real result, so the dismiss overrides
     * do not also report a cancel (code 3).
     */
    var finished = false
    /**
     * Held weakly, so once the listener is collected, results are silently dropped.
     */
    var listener: WeakReference<LoginResultListener>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MiniGameQRCodeDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater?.inflate(
            com.tencent.qqmini.minigame.opensdk.R.layout.mini_game_automotive_qrcode_dialog, container, false
        )
        titleView = rootView?.findViewById(R.id.qrcode_dialog_title)
        leftIconView = rootView?.findViewById(R.id.qrcode_dialog_title_left_icon)
        loadingBar = rootView?.findViewById(R.id.qrcode_dialog_center_loading_progress_bar)
        qrcodeView = rootView?.findViewById(R.id.qrcode_dialog_center_image_view)
        tipView = rootView?.findViewById(R.id.qrcode_dialog_center_text)
        val hasBottomButton = rootView?.findViewById<LinearLayout>(R.id.qrcode_dialog_button_container) is LinearLayout
        val hasLeftButton = rootView?.findViewById<Button>(R.id.qrcode_dialog_left_button) is Button
        val hasRightButton = rootView?.findViewById<Button>(R.id.qrcode_dialog_right_button) is Button

        titleView?.text = "微信授权登录"
        leftIconView?.run {
            setImageResource(com.tencent.qqmini.minigame.opensdk.R.drawable.mini_sdk_back_arrow_black)
            visibility = View.VISIBLE
            setOnClickListener {
                dismissSafely()
            }
        }


        // Each time the view is created, a new fetch task goes to ThreadManager.runNetTask and
        // begins the request chain that ends in the OAuth callbacks below.
        ThreadManager.runNetTask(WxQrCodeFetchTask(this))

        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Dismisses on the main thread, and only while the activity is still alive.
    fun dismissSafely() {
        // From any other thread it reposts itself through BackgroundExecutor.handler and runs the
        // check again there.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (activity != null && !activity!!.isDestroyed && activity?.isFinishing == false) {
                dismissAllowingStateLoss()
            }
        } else {
            BackgroundExecutor.handler.post { dismissSafely() }
        }
    }

    override fun dismiss() {
        // Reached from both the back arrow and the result paths; while finished is still false,
        // closing reports code 3 as a user cancel.
        if (!finished) {
            listener?.get()?.onLoginResult(
                code = 3, message = "取消登录"
            )
        }
        super.dismiss()
    }

    override fun dismissAllowingStateLoss() {
        // Same cancel rule as dismiss, for the state-loss variant that dismissSafely calls.
        if (!finished) {
            listener?.get()?.onLoginResult(
                code = 3, message = "取消登录"
            )
        }
        super.dismissAllowingStateLoss()
    }

    interface LoginResultListener {
        fun onLoginResult(loginInfo: OpenSdkLoginInfo? = null, code: Int, message: String?)
    }

    /**
     * Called once WeChat delivers the QR image; it hides the spinner and decodes the whole byte
     * array into the bitmap shown.
     */
    override fun onAuthGotQrcode(content: String?, qrByteArray: ByteArray?) {
        loadingBar?.visibility = View.GONE
        val qrBmp = BitmapFactory.decodeByteArray(qrByteArray, 0, qrByteArray?.size ?: 0)
        qrcodeView?.setImageBitmap(qrBmp)
    }

    /**
     * After the code is scanned, the tip text asks the user to confirm on the phone.
     */
    override fun onQrcodeScanned() {
        tipView?.run {
            text = "请在手机上确认授权登录"
            visibility = View.VISIBLE
        }
    }

    override fun onAuthFinish(errCode: OAuthErrCode?, authCode: String?) {
        val proxy = ProxyManager.get(MiniGameOpenSdkProxy::class.java)

        // Only errCode 0 with an available MiniGameOpenSdkProxy goes on to the exchange, and a
        // null errCode shows as [null] in the message. Failure reports code 4, then marks finished
        // before dismissing.
        if (proxy == null || errCode == null || errCode.code != 0) {
            ChannelSdkOauthUtils.showToast(context, "微信授权失败[${errCode?.code}]")

            val errMsg = "微信授权失败[${errCode?.code}]"
            listener?.get()?.onLoginResult(
                code = 4, message = errMsg
            )
            finished = true
            dismissSafely()
        } else {
            // The auth code is exchanged through proxy.wxAuth, and each outcome of that request
            // reports to the listener and closes the dialog.
            proxy.wxAuth(context, authCode, object : IWXRequestListener {
                // Shared failure exit: code 4 result, then finished, then dismiss, in that order
                // so no cancel follows.
                private fun notifyFailure(errMsg: String) {
                    listener?.get()?.onLoginResult(
                        code = 4, message = errMsg
                    )
                    finished = true
                    dismissSafely()
                }

                override fun onRequestFailed(code: Int, errorMsg: String?) {
                    ChannelSdkOauthUtils.showToast(context, "微信登录失败[${code}-${errorMsg}]")
                    QMLog.e(TAG, "onRequestFailed code${code}, errorMsg:${errorMsg}")
                    notifyFailure("微信登录失败[${code}-${errorMsg}]")
                }

                override fun onRequestSucceed(result: JSONObject?) {
                    // A null result becomes an empty string and takes the empty branch.
                    val loginResult = result?.toString() ?: ""
                    if (loginResult.isNotEmpty()) {
                        try {
                            // Converts the JSON text to OpenSdkLoginInfo and reports code 1; any
                            // Throwable from conversion or reporting falls to notifyFailure.
                            val loginInfo = WXEntryActivityHelper.wxJsonToOpenSdkLoginInfo(loginResult)
                            listener?.get()?.onLoginResult(
                                loginInfo = loginInfo, code = 1, message = null
                            )
                            finished = true
                            dismissSafely()
                            ChannelSdkOauthUtils.showToast(context, "微信登录成功")
                        } catch (t: Throwable) {
                            QMLog.e(TAG, "handle wx auth result throw:", t)
                            ChannelSdkOauthUtils.showToast(context, "微信登录失败")
                            notifyFailure("微信登录失败，结果处理异常")
                        }
                    } else {
                        ChannelSdkOauthUtils.showToast(context, "微信登录失败")
                        QMLog.e(TAG, "onRequestSucceed result invalid loginResult${loginResult}")
                        notifyFailure("微信登录失败，结果为空")
                    }
                }
            })
        }
    }

    companion object {
        private const val TAG = "WxQRCodeLoginDialog"

        // Passes the result to the listener, marks the dialog as finished and closes it.
        @JvmStatic
        fun notifyLoginResult(dialog: WxQrCodeLoginDialog, loginInfo: OpenSdkLoginInfo?, code: Int, message: String?) {
            dialog.listener?.get()?.onLoginResult(loginInfo, code, message)
            dialog.finished = true
            dialog.dismissSafely()
        }
    }

}
