/*
 * Dispatches a click to one action chosen by type. The held listener is declared as
 * View.OnCreateContextMenuListener, but each branch casts it to a concrete activity, fragment or
 * dialog, so type and listener must agree. The largest branch submits the phone-binding form. It
 * picks one of three network calls from the activity's bindType and sends each response to its own
 * subscriber behind a loading dialog. Other branches hold a login behind the agreement checkbox,
 * open the clear-cache dialog, start CommonQSActivity, delegate to UserFragment or share.
 */
package app.ui.callbacks

import android.content.Intent
import android.text.TextUtils
import android.view.View

import com.dorrevik.syg.R
import com.evledex.uis.activities.AboutUsActivity
import com.evledex.uis.activities.AccountRegActivity
import com.evledex.uis.activities.BindPhoneActivity
import com.evledex.uis.activities.CommonQSActivity
import com.evledex.uis.activities.LoginActivity
import com.evledex.uis.activities.PhoneLoginActivity
import com.evledex.uis.activities.SettingActivity
import com.evledex.uis.fragment.UserFragment

import app.dialog.ClearCacheDialog
import app.dialog.QsDialog
import app.dialog.ShareDialog
import app.net.ApiClient
import app.net.RequestHelper
import app.sync.TrackerHub
import app.util.AppUtil
import app.util.DialogUtil
import app.util.PrivacySpan
import app.util.UiUtils
import app.util.WechatLoginListener

class ContextMenuRouteListener(val listener: View.OnCreateContextMenuListener, val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> { // AboutUsActivity
                val activity = listener as AboutUsActivity
                // Passes false to PrivacySpan; the AboutUsActivity branch of ToolClickListener
                // passes true for the same screen.
                PrivacySpan(false).onClick(view)
            }
            1 -> { // AccountRegActivity
                val activity = listener as AccountRegActivity
                // Starts validation and registration with a null first argument and false.
                activity.validateAndRegister(null, false)
            }
            2 -> { // BindPhoneActivity
                val activity = listener as BindPhoneActivity
                val phone = activity.phoneEditText.text.toString()
                val code = activity.codeEditText.text.toString()
                // The code field is checked first for every bindType. The phone field is only
                // required when bindType is neither 1 nor 3.
                if (TextUtils.isEmpty(code)) {
                    UiUtils.showToast(activity.getString(R.string.plz_input_code))
                } else {
                    when (activity.bindType) {
                        // Types 1 and 3 verify the phone being unbound against the entered code.
                        // The phone field typed on screen is not read on this path.
                        1, 3 -> {
                            val unbindPhone = activity.unbindPhone
                            DialogUtil.showLoadingDialog(activity, "提交中")
                            RequestHelper.execute(
                                    ApiClient.getServiceC().verifyPhone(unbindPhone, code),
                                    PhoneVerifySubscriber(activity, activity, unbindPhone, code)
                            )
                        }
                        else -> {
                            // return leaves onClick entirely, so neither request below is sent
                            // without a phone number.
                            if (TextUtils.isEmpty(phone)) {
                                UiUtils.showToast(activity.getString(R.string.plz_input_phone))
                                return
                            }
                            // Type 2 sends the old phone, the ticket from the
                            // EXT_UNBIND_PHONE_CODE extra, the new phone and the code. If the
                            // extra is absent, getStringExtra yields a null ticket.
                            if (activity.bindType == 2) {
                                val ticket = activity.intent.getStringExtra("EXT_UNBIND_PHONE_CODE")
                                val unbindPhone = activity.unbindPhone
                                DialogUtil.showLoadingDialog(activity, "提交中")
                                RequestHelper.execute(
                                        ApiClient.getServiceC().unbindPhoneByCode(unbindPhone, ticket, phone, code),
                                        BindPhoneSubscriber(activity, activity, phone)
                                )
                            }
                            // Type 0 binds the entered phone directly. The two ifs cannot both
                            // match, and any bindType other than 0 or 2 sends nothing once the
                            // phone check passes.
                            if (activity.bindType == 0) {
                                DialogUtil.showLoadingDialog(activity, "提交中")
                                RequestHelper.execute(
                                        ApiClient.getServiceC().bindPhone(phone, code),
                                        BindPhoneFinishSubscriber(activity, activity, phone)
                                )
                            }
                        }
                    }
                }
            }
            3 -> { // LoginActivity
                val activity = listener as LoginActivity
                // Same agreement check as in ActivityClickListener, but here the idCardHandler
                // gets a WechatLoginListener callback before login() is called.
                if (!activity.agreeCheckBox.isChecked) {
                    UiUtils.showToast(activity.getString(R.string.agree_protocal_check_tips))
                } else {
                    val handler = activity.idCardHandler
                    handler.callback = WechatLoginListener(handler)
                    handler.login()
                }
            }
            4 -> { // PhoneLoginActivity
                val activity = listener as PhoneLoginActivity
                if (!activity.agreeCheckBox.isChecked) {
                    UiUtils.showToast(activity.getString(R.string.agree_protocal_check_tips))
                } else {
                    // Follows the same idCardHandler flow as the LoginActivity branch.
                    val handler = activity.idCardHandler
                    handler.callback = WechatLoginListener(handler)
                    handler.login()
                }
            }
            5 -> { // SettingActivity
                val activity = listener as SettingActivity
                val dialog = ClearCacheDialog(activity)
                dialog.show()
                // The dismiss listener is attached after show(), so
                // SettingDismissListener(activity) runs when the cache dialog later closes.
                dialog.setOnDismissListener(SettingDismissListener(activity))
            }
            6 -> { // UserFragment
                // Hands the click and the tapped view to the static UserFragment.onClick6.
                UserFragment.onClick6(listener as UserFragment, view)
            }
            7 -> { // QsDialog
                val dialog = listener as QsDialog
                // Reports the view with the common_qs string as its label, then starts
                // CommonQSActivity through startActivitySafely.
                TrackerHub.notifyServiceButtonViewed(dialog.context.resources.getString(R.string.common_qs))
                val context = dialog.context
                AppUtil.startActivitySafely(context, Intent(context, CommonQSActivity::class.java))
            }
            else -> { // ShareDialog
                // Every type above 7 lands here and shares to channel 19.
                val dialog = listener as ShareDialog
                dialog.shareTo(19)
            }
        }
    }
}
