/*
 * Builds the game overlay on a given container. It inserts a full-size setting view, then creates
 * the dialog, the presenter and the loading panel around that view, and initialises the setting
 * view last. onLoadError later reuses the loading panel to show a tappable retry tip and hide the
 * progress and guild areas. In debug builds it also shows the raw message in a toast.
 */
package app.torlaza

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.torlaza.setting.LayoutOverlay
import app.torlaza.setting.SettingControlView
import app.torlaza.ui.LoadingView
import app.torlaza.ui.MobileNetworkDialog
import app.torlaza.ui.RetryClickListener
import com.tencent.qqmini.sdk.core.proxy.ProxyManager
import com.tencent.qqmini.sdk.launcher.core.BaseRuntime
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppProxy
import com.tencent.qqmini.sdk.launcher.log.QMLog
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo

class TorlaZaFloatView(
    runtime: BaseRuntime,
    options: TorlaZaOptions,
    val container: ViewGroup,
    miniAppInfo: MiniAppInfo,
    isLandscape: Boolean,
) {

    /**
     * 浮窗View
     */
    val floatView = SettingControlView(container.context, miniAppInfo)

    /**
     * 控制面板View
     */
    val controlPanel: LoadingView

    /**
     * 弹窗View
     */
    private val controlPanelBase: MobileNetworkDialog

    /**
     * 控制面板Presenter
     */
    val presenter: LayoutOverlay

    init {
        QMLog.d("TorlaZaFloatView", "TorlaZaFloatView init " + "isLandScape:" + isLandscape)
        // Both dimensions are MATCH_PARENT, so the setting view covers the whole container.
        val fullFlowParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // 已有子View时，浮窗View放在第一个子View之上
        if (container.childCount > 0) {
            container.addView(floatView, 1, fullFlowParams)
        } else {
            container.addView(floatView, fullFlowParams)
        }

        // Created after floatView is attached; the presenter and LoadingView both receive that
        // same, already inserted floatView.
        controlPanelBase = MobileNetworkDialog(container.context, isLandscape)
        presenter = LayoutOverlay(floatView)
        controlPanel = LoadingView(
            runtime, floatView, options, isLandscape
        )

        // Runs last, once the presenter and the loading panel exist.
        floatView.initSettingView()
    }

    fun onLoadError(msg: String, tipType: Int, hideTitle: Boolean) {
        floatView.hideExpandView(false)
        val controlPanel = controlPanel
        // hideTitle is passed both to the retry listener and to updateVisibility, so one argument
        // drives both.
        val showRetry = hideTitle
        val showErrInfo =
            ProxyManager.get(MiniAppProxy::class.java).isDebugVersion
        val errInfo = msg
        controlPanel.let { // 调试版本下提示错误信息
            if (showErrInfo) {
                Toast.makeText(it.tipText.context, errInfo, Toast.LENGTH_SHORT).show()
            }
            val fullTip = "游戏出错啦，请点击重试"
            val spString = SpannableString(fullTip)
            val redColorSpan = ForegroundColorSpan(Color.parseColor("#0099FF"))
            val clickString = "游戏出错啦，请点击"
            // The span runs from index 7 up to clickString's length, 9, so only the two characters
            // 点击 of the 11-character tip are coloured #0099FF.
            spString.setSpan(
                redColorSpan, 7, clickString.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            it.tipText.text = spString
            // Tapping anywhere on the tip text triggers the retry listener, not only the coloured
            // part.
            it.tipText.setOnClickListener(RetryClickListener(it, showRetry))
            it.progressView.visibility = View.GONE
            it.progressLayout.visibility = View.GONE
            it.guildLayout.visibility = View.GONE
            // The height scales with screen density: at density 3.0 it is 240 px, and toInt
            // truncates any fraction.
            it.setTipHeight((it.density * 80.0f).toInt())
            it.updateVisibility(true, hideTitle)
        }
        // tipType is only logged here; it does not change what is shown.
        QMLog.e("TorlaZaFloatView", "onLoadError errorCode:$tipType msg:$msg")
    }
}
