/*
 * Runs one small action per click, selected by type, with target cast to the activity, fragment,
 * dialog, String or VideoPlayer that action needs. The recharge search branch puts the screen into
 * a refreshing state only when the search box has text, then hides the keyboard either way. The
 * other branches open screens or the service page, copy text to the clipboard, run the real-name
 * check, or close a dialog and forward its result. Every type above 9 restores a video player.
 */
package app.ui.callbacks

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Toast

import com.dorrevik.syg.R
import com.evledex.uis.activities.AboutUsActivity
import com.evledex.uis.activities.IDCardActivity
import com.evledex.uis.activities.KRechargeActivity
import com.evledex.uis.activities.PhoneLoginActivity
import com.evledex.uis.activities.SettingActivity
import com.evledex.uis.activities.UserInfoActivity
import com.evledex.uis.fragment.IndexFragment
import com.evledex.video.VideoPlayer

import app.account.AccountManager
import app.boot.ViewIds
import app.common.CommonUtil2
import app.dialog.PrivacyUpdateDialog
import app.dialog.QsDialog
import app.dialog.ShareDialog
import b5.AppHelper
import b5.AppHelper.show
import app.sync.TrackerHub
import app.util.AppUtil
import app.util.Navigator
import app.util.PrivacySpan
import app.util.RealNameUtil
import app.util.UiUtils

class ToolClickListener(val type: Int, val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> { // AboutUsActivity
                val activity = target as AboutUsActivity
                // Passes true here; the same screen's branch in ContextMenuRouteListener passes
                // false.
                PrivacySpan(true).onClick(view)
            }
            1 -> { // KRechargeActivity
                val activity = target as KRechargeActivity
                val edRechargeSearch = activity.findViewById<EditText>(ViewIds.ed_recharge_search)
                var cond = false
                // cond is true only for a non-empty search box. For example, "ab" (length 2)
                // starts the refresh sequence, while an empty box skips it.
                if (edRechargeSearch.length() > 0) cond = true
                if (cond) {
                    // The order is: showLoadingError, hide the recharge fragment, show
                    // refreshLayout, then post RefreshRunnable. Posting means the refresh runs
                    // from the layout's message queue after this click handler returns.
                    activity.showLoadingError()
                    activity.commitFragmentTransaction(HideRechargeFragmentAction(activity))
                    activity.refreshLayout?.show()
                    val rl = activity.refreshLayout
                    rl.post(RefreshRunnable(activity))
                }
                val editText = activity.findViewById<EditText>(ViewIds.ed_recharge_search)
                // The keyboard is hidden whether or not a search was started.
                CommonUtil2.hideKeyboard(editText)
            }
            2 -> { // PhoneLoginActivity
                val activity = target as PhoneLoginActivity
                activity.sendSmsCode()
            }
            3 -> { // SettingActivity
                val activity = target as SettingActivity
                val intent = Intent(activity, AboutUsActivity::class.java)
                AppUtil.startActivitySafely(activity, intent)
            }
            4 -> { // UserInfoActivity
                val activity = target as UserInfoActivity
                // IDCardActivity opens only when needsAuth is set, with EXT_SKIP false and
                // EXT_ERR_CODE 0. Its result comes back to the activity under request code 3.
                if (activity.needsAuth) {
                    val intent = Intent(activity, IDCardActivity::class.java)
                    intent.putExtra("EXT_SKIP", false)
                    intent.putExtra("EXT_ERR_CODE", 0)
                    activity.startActivityForResult(intent, 3)
                }
            }
            5 -> { // IndexFragment
                val fragment = target as IndexFragment
                RealNameUtil()
                val context = fragment.context
                // The real-name check runs only for a logged-in account, with null as its second
                // argument.
                if (AccountManager.loggedIn) {
                    RealNameUtil.checkRealName(context, null)
                }
            }
            6 -> { // copies the given text
                // Here the target is the text itself; it is copied and the copy_suc toast is
                // shown.
                val string = target as String
                UiUtils.copyToClipboard(string)
                UiUtils.showToast(view.context.getString(R.string.copy_suc))
            }
            7 -> { // PrivacyUpdateDialog
                val dialog = target as PrivacyUpdateDialog
                // The dialog is dismissed first. Then clickListener, if one is set, receives
                // BUTTON_NEGATIVE on the dialog's underlying dialog.
                dialog.dismiss()
                dialog.clickListener?.onClick(dialog.dialog, DialogInterface.BUTTON_NEGATIVE)
            }
            8 -> { // QsDialog
                val dialog = target as QsDialog
                TrackerHub.notifyServiceButtonViewed(dialog.context.resources.getString(R.string.call_for_help))
                // Opens the service page with the dialog's account after reporting the
                // call_for_help label.
                Navigator.openService(dialog.context, dialog.account, "客服")
            }
            9 -> { // ShareDialog
                val dialog = target as ShareDialog
                // Copies shareUrl, shows a short confirmation toast, then dismisses the dialog.
                UiUtils.copyToClipboard(dialog.shareUrl)
                AppHelper.showToast(dialog.context, Toast.LENGTH_SHORT, "分享链接已复制到剪切板")
                dialog.dismiss()
            }
            else -> {
                val videoPlayer = target as VideoPlayer
                // Every type above 9 expects a VideoPlayer and restores it through the static
                // restoreFullscreen.
                VideoPlayer.restoreFullscreen(videoPlayer)
            }
        }
    }
}
