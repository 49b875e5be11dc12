/*
 * Shows a game's current bargain discount and the lowest reachable one, then shares a bargain link
 * to WeChat. setupViews builds both highlighted lines from gameDetail and wires the ignore and
 * share areas. The link later arrives in onShareLinkReady, which fills ShareParams with the
 * constructor bitmap and sends them through WeChatShareChannel. onDetachedFromWindow unregisters
 * and nulls the shared WeChatShareChannel.instance.
 */
package app.dialog

import android.content.Context
import android.graphics.Bitmap
import android.text.SpannableString
import android.widget.FrameLayout
import android.widget.TextView
import app.base.BaseDialog
import app.boot.ViewIds
import app.mvp.contract.ShareCutDiscountView
import b5.AppHelper
import app.share.ShareParams
import app.share.WeChatShareChannel
import app.ui.callbacks.ActionClickListener
import app.ui.callbacks.DispatchingClickListener
import app.util.DialogUtil
import app.util.UiUtils
import com.dorrevik.syg.R
import com.evledex.ktl.mvp.contract.BargainUrlPresenter
import com.evledex.tos.GameDetailTO
import org.greenrobot.eventbus.EventBus

class ShareCutDiscountDialog(context: Context,
                             val gameDetail: GameDetailTO,
                             val bitmap: Bitmap) : BaseDialog(context, R.style.dialog_white),
        ShareCutDiscountView {

    val presenter = BargainUrlPresenter(this)

    override fun getLayoutId(): Int {
        return R.layout.dialog_share_cut_discount
    }

    override fun setupViews() {
        UiUtils.setDialogWidthRatio(window, 0.8f)
        val discountDetailTO = gameDetail.bargainDiscountGameDetail
        // multiplyByTen returns text, and the code below uses it with indexOf and length to place
        // the spans.
        val finallyDiscount = AppHelper.multiplyByTen(discountDetailTO.finallyDiscount)
        val lowDiscount = AppHelper.multiplyByTen(discountDetailTO.minDiscount)
        val tvDiscount = findViewById<TextView>(ViewIds.dscd_tv_discount)
        val span = SpannableString("当前折扣：${finallyDiscount}折")
        // Colour covers the number plus one character, the trailing 折, while size covers only the
        // number. For example, with "8.5" the prefix 当前折扣： is 5 characters long, so index is 5,
        // colour spans 5..9 and size spans 5..8.
        var index = span.toString().indexOf(finallyDiscount)
        AppHelper.setColorSpan(span, context.resources.getColor(R.color.colorAccent), index, index + finallyDiscount.length + 1)
        AppHelper.setSizeSpan(span, 18, index, index + finallyDiscount.length)
        tvDiscount!!.text = span
        val tvLow = findViewById<TextView>(ViewIds.dscd_tv_low)
        val spanLow = SpannableString("分享砍价获得最低${lowDiscount}折")
        // Same layout for the lowest discount, coloured with colorTips; the prefix holds no
        // digits, so indexOf lands on the number.
        index = spanLow.toString().indexOf(lowDiscount)
        AppHelper.setColorSpan(spanLow, context.resources.getColor(R.color.colorTips), index, index + lowDiscount.length + 1)
        AppHelper.setSizeSpan(spanLow, 18, index, index + lowDiscount.length)
        tvLow!!.text = spanLow
        findViewById<TextView>(ViewIds.dscd_tv_ignore)!!.setOnClickListener(ActionClickListener(9, this))
        findViewById<FrameLayout>(ViewIds.dscd_fl_share)!!.setOnClickListener(DispatchingClickListener(11, this))
    }

    /**
     * A null url is a failure. The dialog toasts message, or a generic text when message is also
     * null, and then closes without sharing.
     */
    override fun onShareLinkReady(url: String?, message: String?) {
        DialogUtil.dismissLoadingDialog()
        if (url == null) {
            if (message != null) {
                AppHelper.showToast(context, 0, message)
            } else {
                AppHelper.showToast(context, 0, "分享失败，请稍后再试")
            }
            dismiss()
            return
        }
        val title = "朋友，帮我砍价，我在手游谷玩" + gameDetail.resourceTO.name
        val desc = "游戏折扣，就来手游谷"
        // imageUrl stays null, and the bitmap passed to the constructor is attached instead.
        val imgUrl: String? = null
        val params = ShareParams(context)
        params.title = title
        params.summary = desc
        params.imageUrl = imgUrl
        params.shareType = 21
        params.bitmap = bitmap
        params.targetUrl = url
        // Only OK dismisses. FAILED, CANCEL and DISABLE toast and keep the dialog open, and any
        // other value is ignored.
        WeChatShareChannel(params).share { result ->
            when {
                result == "FAILED" -> AppHelper.showToast(context, 0, "分享失败请重试")
                result == "OK" -> {
                    AppHelper.showToast(context, 0, "分享成功")
                    dismiss()
                }
                result == "CANCEL" -> AppHelper.showToast(context, 0, "取消分享")
                result == "DISABLE" -> AppHelper.showToast(context, 0, "请先安装微信")
            }
        }
    }

    /**
     * Unregisters the channel's static instance from EventBus only if it is registered. The
     * instance is nulled even when unregistering throws.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (WeChatShareChannel.instance != null) {
            try {
                if (EventBus.getDefault().isRegistered(WeChatShareChannel.instance))
                    EventBus.getDefault().unregister(WeChatShareChannel.instance)
            } catch (ignore: Exception) {
                ignore.printStackTrace()
            }
            WeChatShareChannel.instance = null
        }
    }

    companion object {

        const val defaultCode = 0
    }
}
