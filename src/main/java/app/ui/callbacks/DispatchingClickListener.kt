/*
 * Dispatches clicks from feedback, account, settings and dialog screens by a type code, with no
 * payload, so every branch casts the single target to the class it needs. The ID card, password
 * and game-name forms are validated before acting. A failed rule shows a toast and stops.
 * Otherwise a loading dialog is shown and a request is sent with a callback bound to the activity
 * or presenter. Any type above 10 falls to the share-link branch.
 */
package app.ui.callbacks

import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.dorrevik.syg.R
import com.evledex.tos.IDCardTO
import com.evledex.uis.activities.FeedbackActivity
import com.evledex.uis.activities.IDCardActivity
import com.evledex.uis.activities.ModifyPwdActivity
import com.evledex.uis.activities.SettingActivity
import com.evledex.uis.activities.UserInfoActivity
import app.account.AccountManager
import app.boot.ViewIds
import app.dialog.CantFindGameDialog
import app.dialog.DialogDismissListener
import app.dialog.GameListDialog
import app.dialog.GiftDialog
import app.dialog.MessageDialog
import app.dialog.QsAnswerDialog
import app.dialog.ShareCutDiscountDialog
import org.greenrobot.eventbus.EventBus
import app.net.ApiClient
import b5.AppHelper
import app.net.RequestHelper
import app.sync.TrackerHub
import app.util.AppUtil
import app.util.DialogUtil
import app.util.Navigator
import app.util.RealNameUtil
import app.util.UiUtils
import java.util.regex.Pattern

class DispatchingClickListener(private val type: Int,
                               private val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> AppUtil.openFileChooser(target as FeedbackActivity, arrayOf("image/*"), 1)
            1 -> (target as IDCardActivity).verifyIdCard()
            2 -> (target as ModifyPwdActivity).resetPassword()
            3 -> (target as SettingActivity).checkRealNameAuth()
            4 -> (target as UserInfoActivity).handleBindClick(1)
            5 -> Navigator.toBindPhone((target as UserInfoLoadObserver).activity)
            6 -> {
                val view = target as View
                TrackerHub.notifyQuickEnterViewed("每日问答")
                Navigator.openDailyQuestion(view.context)
            }
            7 -> {
                val dialog = target as CantFindGameDialog
                // Only the game name is required; the other info field may be empty and is sent as
                // it is.
                val gameName = dialog.findViewById<EditText>(ViewIds.dcfg_et_game_name).text.toString()
                val otherInfo = dialog.findViewById<EditText>(ViewIds.dcfg_et_other_info).text.toString()
                if (gameName.isEmpty()) {
                    AppHelper.showToast(dialog.context, 0, "请输入游戏内容")
                } else {
                    DialogUtil.showLoadingDialog(null, dialog.context.getString(R.string.sending))
                    dialog.presenter.submitGameNameReq(gameName, otherInfo)
                }
            }
            8 -> {
                val dialog = target as GiftDialog
                val res = dialog.context.resources
                val spannableString = SpannableStringBuilder()
                // The text is the gift title string followed by the content string, and the title
                // alone is passed as the part to highlight in the accent colour.
                spannableString.append(UiUtils.highlightText(res.getColor(R.color.colorAccent),
                        res.getString(R.string.charge_gift_titles)
                                + res.getString(R.string.charge_gift_content), res.getString(R.string.charge_gift_titles)))
                MessageDialog(dialog.context).apply {
                    title = "充值礼包说明"
                    messageText = spannableString
                    confirmText = "知道了"
                    cancelText = null
                    cancelable = true
                    // Confirming goes through DialogDismissListener(0), and neither a cancel text
                    // nor a cancel listener is set.
                    confirmListener = DialogDismissListener(0)
                    cancelListener = null
                }.show()
            }
            9 -> (target as GameListDialog).dismiss()
            10 -> (target as QsAnswerDialog).dismiss()
            else -> {
                val dialog = target as ShareCutDiscountDialog
                DialogUtil.showLoadingDialog(null, "生成分享链接中")
                dialog.presenter.submitShareLinkReq(
                        dialog.gameDetail.resourceTO.appId.toString())
            }
        }
    }

    /**
     * Checks run in order: the name must not be empty, then the ID number's format and birth date
     * must pass. If noErrorCode is false, the data is wrapped in an IDCardTO with "0" as first
     * field, the activity finishes, and the object is posted on EventBus with no server call.
     * Otherwise IdCardCallback receives the result of the verification request.
     */
    private fun IDCardActivity.verifyIdCard() {
        val realName = realNameInput.text.toString()
        val idCardNo = idNumberInput.text.toString()
        if (TextUtils.isEmpty(realName)) {
            UiUtils.showToast(getString(R.string.input_real_name))
        } else if (!idCardNoVerify(idCardNo)) {
            UiUtils.showToast(getString(R.string.input_id_card))
        } else if (!noErrorCode) {
            val idCard = IDCardTO("0", realName, idCardNo)
            finish()
            EventBus.getDefault().post(idCard)
        } else {
            DialogUtil.showLoadingDialog(this,
                    getString(R.string.loading))
            RequestHelper.execute(
                    ApiClient.getUserService().verifyIdCard(AccountManager.getMidString(),
                            realName, idCardNo),
                    IdCardCallback(this, this))
        }
    }

    /**
     * 验证身份证
     */
    private fun idCardNoVerify(idCardNo: String): Boolean {
        // Accepts the number only if it is 15 digits, 18 digits, or 17 digits ending in X or x,
        // and if its embedded birth date is a real calendar date.
        if (TextUtils.isEmpty(idCardNo)) return false
        val IDCARD = "(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x)$)"
        if (!Pattern.compile(IDCARD).matcher(idCardNo).find()) return false
        // birth date part of the number, as yyyyMMdd
        val idCardNoTemp = if (idCardNo.length == 15) {
            "19" + idCardNo.substring(6, 12)
        } else {
            // For 18 digits the date is characters 6 to 13, so 110101199003071234 gives 19900307.
            // A 15-digit number holds only six date characters, so "19" is prefixed to make
            // yyyyMMdd.
            idCardNo.substring(6, 14)
        }
        // The year must be 1900 to 2099. Day 31 is allowed only in months 1, 3, 5, 7, 8, 10 and
        // 12, and February goes up to 28. 0229 passes only when the last two year digits are a
        // nonzero multiple of four, or the year is 2000, so 19000229 fails. Month and day may drop
        // their leading zero.
        val REG = ("^((((19|20)\\d{2})(0?(1|[3-9])|1[012])(0?[1-9]|[12]\\d|30))" + "|(((19|20)\\d{2})(0?[13578]|1[02])31)" + "|(((19|20)\\d{2})0?2(0?[1-9]|1\\d|2[0-8]))" + "|((((19|20)([13579][26]" + "|[2468][048]|0[48]))|(2000))0?229))$")
        return Pattern.compile(REG).matcher(idCardNoTemp).find()
    }

    private fun ModifyPwdActivity.resetPassword() {
        val pwd1 = pwdInput.text.toString()
        val pwd2 = pwdAgainInput.text.toString()
        // The confirmation field is checked first, so with both fields empty the toast asks to
        // repeat the new password; differing values give the mismatch message.
        val code = if (TextUtils.isEmpty(pwd2))
            "请再次输入新密码"
        else if (TextUtils.isEmpty(pwd1))
            "请输入新密码"
        else if (pwd1 != pwd2)
            "请输入相同的新密码"
        else null

        if (code != null) {
            UiUtils.showToast(code)
        } else {
            DialogUtil.showLoadingDialog(this, "修改中")
            // The activity's phone and verifyCode go with pwd1, which equals pwd2 at this point.
            RequestHelper.execute(
                    ApiClient.getUserService().changePassword(phone, verifyCode,
                            pwd1),
                    ModifyPwdSubscriber(this, this))
        }
    }

    private fun SettingActivity.checkRealNameAuth() {
        // The Runnable finishes this SettingActivity when RealNameUtil invokes it.
        RealNameUtil.checkRealName(this, Runnable { finish() })
    }
}
