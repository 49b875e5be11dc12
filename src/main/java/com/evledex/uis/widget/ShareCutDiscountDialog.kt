/*
 * Offers a bargain share for a game: it shows the current and minimum discount with highlighted
 * numbers, then either skips to recharge or shares to WeChat. Sharing first shows a loading dialog
 * and asks the presenter for a link keyed by the game's appId. responseUrl closes the loading
 * dialog and then either dismisses with an error toast or builds a WeChat link-with-image share
 * using the supplied bitmap. The toast shown and whether the dialog closes depend on the share
 * result code.
 */
package com.evledex.uis.widget

import android.content.Context
import android.graphics.Bitmap
import android.text.SpannableString
import android.widget.FrameLayout
import android.widget.TextView

import com.evledex.R
import com.evledex.ktl.colorSpan
import com.evledex.ktl.mvp.contract.BargainUrlContract
import com.evledex.ktl.mvp.contract.BargainUrlPresenter
import com.evledex.ktl.sizeSpan
import com.evledex.ktl.toDiscountText
import com.evledex.ktl.toast
import com.evledex.ktl.ui.KDialog
import com.evledex.ktl.util.share.AbstractSharePlatform
import com.evledex.ktl.util.share.SocialShare
import com.evledex.ktl.util.share.WechatSharePlatform
import com.evledex.tos.GameDetailTO
import com.evledex.util.DialogHelper
import com.evledex.util.IntentHelper
import com.evledex.util.UiUtil

class ShareCutDiscountDialog(context: Context,
                             val gameDetail: GameDetailTO,
                             val bmp: Bitmap) : KDialog
(context, R.style.dialog_white), BargainUrlContract.BargainUrlView {
    val presenter = BargainUrlPresenter(this)

    override fun bindContentView() =
            R.layout.dialog_share_cut_discount

    override fun initView() {
        UiUtil.setWindowsRatio(window, 0.8f)
        val bargain = gameDetail.bargainDiscountGameDetail
        val finalDiscount = bargain.finallyDiscount.toDiscountText()
        val minDiscount = bargain.minDiscount.toDiscountText()

        findViewById<TextView>(R.id.dscd_tv_discount).apply {
            val contentSp = SpannableString("当前折扣：${finalDiscount}折")
            // The span range is found by searching for the discount text. With "3.5", the prefix
            // "当前折扣：" is 5 characters, so index is 5. The colour spans 5 to 9 and covers "3.5折".
            val index = contentSp.toString().indexOf(finalDiscount)
            // the colour also covers the trailing "折" character
            contentSp.colorSpan(context.resources.getColor(R.color.colorAccent),
                    index, index + finalDiscount.length + 1)
            // The size span stops before "折", so only the digits are enlarged.
            contentSp.sizeSpan(18, index, index + finalDiscount.length)
            text = contentSp
        }

        findViewById<TextView>(R.id.dscd_tv_low).apply {
            val contentSp = SpannableString("分享砍价获得最低${minDiscount}折")
            // The same scheme applies with an 8-character prefix: for "2", the colour covers 8 to
            // 10 ("2折") and the size covers 8 to 9.
            val index = contentSp.toString().indexOf(minDiscount)
            contentSp.colorSpan(context.resources.getColor(R.color.colorTips),
                    index, index + minDiscount.length + 1)
            contentSp.sizeSpan(18, index, index + minDiscount.length)
            text = contentSp
        }

        findViewById<TextView>(R.id.dscd_tv_ignore).setOnClickListener {
            ignoreShare()
        }

        findViewById<FrameLayout>(R.id.dscd_fl_share).setOnClickListener {
            shareWechat()
        }
    }

    // Skipping the share goes straight to the recharge screen for this game's resource and closes
    // the dialog.
    fun ignoreShare() {
        IntentHelper.toRecharge(context, gameDetail.resourceTO)
        dismiss()
    }

    fun shareWechat() {
        DialogHelper.showLoadingDialog(null, "生成分享链接中")
        // The loading dialog stays up until responseUrl dismisses it.
        presenter.requestUrl(gameDetail.resourceTO.appId.toString())
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // This runs whenever the dialog leaves the window, whichever path dismissed it.
        WechatSharePlatform.checkLeak()
    }

    override fun responseUrl(url: String?, errMsg: String?) {
        DialogHelper.dismissLoadingDialog()
        // A null url ends the flow. The server's errMsg is preferred over the generic message, and
        // the dialog is closed rather than kept for a retry.
        if (url == null) {
            if (errMsg != null) {
                toast(context, errMsg)
            } else {
                toast(context, "分享失败，请稍后再试")
            }
            dismiss()
            return
        }
        SocialShare.Builder(context)
                .title("朋友，帮我砍价，我在手游谷玩${gameDetail.resourceTO.name}")
                .content("游戏折扣，就来手游谷")
                .image(bmp)
                .url(url)
                .build(AbstractSharePlatform.SHARE_WECHAT,
                        AbstractSharePlatform.SHARE_TYPE_URL_WITH_IMAGE)
                .share {
                    // Only RET_OK closes the dialog; failure, cancel and missing WeChat keep it
                    // open for another try. Any other code does nothing.
                    when (it) {
                        AbstractSharePlatform.RET_FAILED ->
                            toast(context, "分享失败请重试")
                        AbstractSharePlatform.RET_OK -> {
                            toast(context, "分享成功")
                            dismiss()
                        }
                        AbstractSharePlatform.RET_CANCEL ->
                            toast(context, "取消分享")
                        AbstractSharePlatform.RET_PLATFORM_DISABLE ->
                            toast(context, "请先安装微信")
                    }
                }
    }
}
