/*
 * Routes each click to one of several screen actions chosen by an integer code, casting the
 * untyped target to the type that code expects. Codes 0 to 10 are handled explicitly, and any
 * other value treats the target as a VideoPlayer. A mismatched code and target does not fail when
 * the listener is built; it throws ClassCastException on the first click. Code 0 is the only
 * branch that validates input and starts a network request, with FeedbackSubmitCallback receiving
 * the result.
 */
package app.ui.callbacks

import android.content.DialogInterface
import android.content.Intent
import android.text.TextUtils
import android.view.View
import app.account.AccountManager
import app.config.AppConfig
import app.net.ApiClient
import app.net.RequestHelper
import app.sync.TrackerHub
import app.util.AppUtil
import app.util.DialogUtil
import app.util.Navigator
import app.util.UiUtils
import com.dorrevik.syg.R
import com.evledex.uis.activities.BindPhoneActivity
import com.evledex.uis.activities.FeedbackActivity
import com.evledex.uis.activities.FeedbackDetailActivity
import com.evledex.uis.activities.LoginActivity
import com.evledex.uis.activities.PermissionSettingActivity
import com.evledex.uis.activities.QsActivity
import com.evledex.uis.activities.SettingActivity
import com.evledex.uis.activities.UserInfoActivity
import com.evledex.uis.widget.BottemTabLayout
import com.evledex.video.VideoPlayer
import app.dialog.GiftCodeDialog
import app.dialog.PrivacyUpdateDialog
import app.dialog.ShareCutDiscountDialog

/**
 * One instance is bound to a single action and target for its whole life, so a view needs a new
 * instance to change behaviour.
 */
class ActionClickListener(
    private val action: Int,
    private val target: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val activity = target as FeedbackActivity
                val content = activity.contentInput.text.toString()
                // Content is checked before contact, so an empty content field shows its toast
                // even when contact is empty too.
                if (content.isEmpty()) {
                    UiUtils.showToast("\u8bf7\u8f93\u5165\u53cd\u9988\u5185\u5bb9")
                } else {
                    val contact = activity.wayInput.text.toString()
                    if (contact.isEmpty()) {
                        UiUtils.showToast("\u8bf7\u8f93\u5165\u8054\u7cfb\u65b9\u5f0f")
                    } else {
                        val appId = activity.selectedWayIndex
                        // the type is the 1-based position of the checked button
                        val iterator = activity.radioButtons.iterator()
                        var type = 1
                        // The loop stops on the first checked button. With three buttons and the
                        // second checked, type is 2. With none checked, the loop runs out and type
                        // becomes the button count plus one, here 4.
                        while (iterator.hasNext() && !iterator.next().isChecked) {
                            type++
                        }
                        // Joins the image paths with commas, so ["a", "b"] gives "a,b". The
                        // trailing comma is removed only when something was appended, so an empty
                        // list sends an empty string.
                        val builder = StringBuilder()
                        for (imagePath in activity.imagePaths) {
                            builder.append(imagePath)
                            builder.append(",")
                        }
                        if (builder.length > 0) {
                            builder.deleteCharAt(builder.length - 1)
                        }
                        val images = builder.toString()
                        // The loading dialog opens before the request is sent.
                        DialogUtil.showLoadingDialog(activity, "\u63d0\u4ea4\u4e2d")
                        val callback = FeedbackSubmitCallback(activity, activity)
                        RequestHelper.request(
                            ApiClient.getApi().submitFeedback(appId, contact, content, images, type),
                            callback
                        )
                    }
                }
            }
            1 -> {
                val activity = target as FeedbackDetailActivity
                val phone = AppConfig.servicePhone
                // With no service phone configured, the click does nothing, and no view event is
                // reported.
                if (!TextUtils.isEmpty(phone)) {
                    TrackerHub.notifyServiceButtonViewed(activity.resources.getString(R.string.call_for_help))
                    Navigator.callPhone(activity, phone, "\u5ba2\u670d")
                }
            }
            2 -> (target as LoginActivity).login(null)
            3 -> (target as QsActivity).finish()
            4 -> {
                val activity = target as SettingActivity
                AppUtil.startActivitySafely(activity, Intent(activity, PermissionSettingActivity::class.java))
            }
            5 -> {
                val activity = target as UserInfoActivity
                val phoneNumber = AccountManager.currentUser?.phoneNum
                // A null number (no user, or no number) does nothing. An empty number starts the
                // bind flow. Any other number opens BindPhoneActivity with bind type 3 and passes
                // the current number under EXT_UNBIND_PHONE_NUM.
                if (phoneNumber != null) {
                    if (phoneNumber == "") {
                        Navigator.toBindPhone(activity)
                    } else {
                        val intent = Intent(activity, BindPhoneActivity::class.java)
                        intent.putExtra("EXT_BIND_TYPE", 3)
                        intent.putExtra("EXT_UNBIND_PHONE_NUM", phoneNumber)
                        AppUtil.startActivitySafely(activity, intent)
                    }
                }
            }
            // The tab index comes from the clicked view's tag, which must hold an Int; any other
            // tag throws at the cast.
            6 -> (target as BottemTabLayout).selectTab(v.tag as Int)
            7 -> (target as GiftCodeDialog).dismiss()
            8 -> {
                val dialog = target as PrivacyUpdateDialog
                // The dialog is dismissed first. The stored listener, if any, is then called with
                // -1, the value of DialogInterface.BUTTON_POSITIVE, as if the positive button had
                // been pressed.
                dialog.dismiss()
                val listener: DialogInterface.OnClickListener? = dialog.clickListener
                if (listener != null) {
                    listener.onClick(dialog.dialog, -1)
                }
            }
            9 -> {
                val dialog = target as ShareCutDiscountDialog
                // The dialog's context and game resource are read while it is still open;
                // dismissal follows.
                Navigator.toRecharge(dialog.context, dialog.gameDetail.resourceTO)
                dialog.dismiss()
            }
            10 -> (target as Runnable).run()
            else -> VideoPlayer.restoreFullscreen(target as VideoPlayer)
        }
    }
}
