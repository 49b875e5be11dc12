/*
 * Runs on the UI thread once an agreement query has finished, and turns its result into one
 * decision for the launching game: start at once, store consent locally, or show a dialog that
 * cannot be cancelled and whose link phrases are clickable. Both dialog buttons feed one result
 * lambda. Agreeing asks the channel proxy to sign, and SignResultCallback finishes the flow;
 * disagreeing reports false straight away.
 */
package useragreement

import android.content.Context
import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.TypedValue
import android.widget.TextView
import com.tencent.qqmini.minigame.R
import com.tencent.qqmini.sdk.core.proxy.ProxyManager
import com.tencent.qqmini.sdk.launcher.AppLoaderFactory
import com.tencent.qqmini.sdk.launcher.core.proxy.ChannelProxy
import com.tencent.qqmini.sdk.launcher.log.QMLog
import com.tencent.qqmini.sdk.utils.ViewUtils
import dialog.DialogBuilder
import miniapp.task.ClickableLinkSpan
import miniapp.task.LinkInfo
import miniapp.task.LinkMovementHolder

internal class AgreementCheckRunnable(
    private val callback: UserAgreementManager.AgreementCallback,
    private val success: Boolean,
    private val data: UserAgreementData?
) : Runnable {
    override fun run() {
        val d = data
        // A failed query or missing data lets the game start anyway (true) but writes no local
        // record, so the next check queries again.
        if (!success || d == null) {
            callback.callback.invoke(true)
            QMLog.d(UserAgreementManager.TAG, "request faile,enter game")
            return
        }
        // The dialog is needed only when signing is compulsory and not yet done; for example,
        // compulsory=true with signed=true gives false and skips the dialog.
        val shouldShow = d.isCompulsory && !d.isSigned
        QMLog.d(
            UserAgreementManager.TAG,
            "requestUserAgreement callback, isSucc:$success,isShow:$shouldShow"
        )

        val title = d.title
        val text = d.text

        // With nothing to show, consent is stored under ua_<openId>_<appId> so later checks skip
        // the query, and the game proceeds.
        if (!shouldShow || TextUtils.isEmpty(text)) {
            QMLog.d(UserAgreementManager.TAG, "ua dialog no show,enter game")
            val appId = callback.appId
            val miniAppProxy = callback.miniAppProxy
            val openId = miniAppProxy.account
            AppLoaderFactory.g().context.getSharedPreferences(
                "minigame_user_agreement",
                Context.MODE_PRIVATE
            ).edit().putBoolean("ua_${openId}_$appId", true).apply()
            callback.callback.invoke(true)
            return
        }

        // The buttons and the destroyed-activity path all report through this lambda. Only
        // agreement with a live dialog starts signing; every other case reports false to the
        // caller.
        val suiResultReny: Function2<Boolean, DialogInterface?, Unit> =
            { agree, dialogInterface ->
                QMLog.d(
                    UserAgreementManager.TAG,
                    "agree:" + agree + ", dialogInterface:" + (dialogInterface != null)
                )
                if (agree && dialogInterface != null) {
                    val activity = callback.activity
                    val channelProxy = ProxyManager.get(ChannelProxy::class.java)
                    // The caller's callback is not called here; SignResultCallback calls it only
                    // after a successful sign.
                    channelProxy.signMiniGameUserAgreement(
                        callback.appId,
                        d.version,
                        SignResultCallback(dialogInterface, callback.appId, activity, callback.callback)
                    )
                } else {
                    //不同意，完成回调
                    callback.callback.invoke(false)
                }
            }
        val activity = callback.activity
        // A destroyed or invalid activity cannot host a dialog, so this case is reported as a
        // refusal.
        if (activity.isDestroyed || ViewUtils.isActivityInvalid(activity)) {
            suiResultReny.invoke(false, null)
            return
        }

        val linkInfos = ArrayList<LinkInfo>(d.linkInfos.size)
        for (linkInfo in d.linkInfos) {
            linkInfos.add(LinkInfo(linkInfo.linkText, linkInfo.url))
        }

        val spannableString = SpannableString(text)
        // 为每处出现的链接文字设置可点击样式
        linkInfos.forEach { linkInfo ->
            var startIndex = 0
            // Marks every occurrence, not just the first, and stepping one past each hit also
            // catches overlapping ones. Example: text "abab" with link "ab" gives hits at 0 and 2;
            // indexOf from 3 then returns -1 and the loop stops.
            while (startIndex >= 0 && startIndex < text.length) {
                startIndex = text.indexOf(linkInfo.linkText, startIndex)
                if (startIndex < 0) {
                    break
                }
                val endIndex = startIndex + linkInfo.linkText.length
                val clickableSpan = ClickableLinkSpan(activity, linkInfo)
                spannableString.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                startIndex++
            }
        }
        // The builder receives only the plain string, so the spans are lost here; the spanned text
        // is put back on the dialogText view below.
        val view = DialogBuilder.createDialog(
            activity,
            title,
            spannableString.toString(),
            R.string.mini_sdk_disagree,
            R.string.mini_sdk_agree,
            DisagreeClickListener(suiResultReny),
            AgreeClickListener(suiResultReny)
        )
        // If the builder returns null, nothing is shown and no result is reported to the caller.
        view?.apply {
            // If the layout has no dialogText view, the null-checked calls below skip the styling,
            // but the dialog is still made non-cancelable and shown.
            val textView = this.findViewById<TextView>(R.id.dialogText)
            textView?.text = spannableString
            // 使文字可以被点击
            textView?.isClickable = true
            // 设置TextView的字体大小
            textView?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)

            // 设置链接文本可以被点击
            textView?.movementMethod = LinkMovementHolder.movementMethod
            // 设置对话框不可取消
            this.setCancelable(false)
            // 显示对话框
            this.show()
        }
    }
}
