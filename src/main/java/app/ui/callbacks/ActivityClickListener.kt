/*
 * Routes a View click to one action chosen by the integer type given at construction. Each branch
 * casts target to the class that action expects, so a type paired with the wrong target throws
 * ClassCastException only when the view is tapped. The branches do one of four things: call
 * straight into the target (update check, code sending, sharing, scrolling); hold a login behind
 * the agreement checkbox; build and show a MessageDialog with only a confirm text; or open another
 * screen. Values outside 0 to 10 fall through to the last branch.
 */
package app.ui.callbacks

import android.content.Intent
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText

import com.dorrevik.syg.R
import com.evledex.uis.activities.AboutUsActivity
import com.evledex.uis.activities.BindPhoneActivity
import com.evledex.uis.activities.CooperationActivity
import com.evledex.uis.activities.DailyTaskActivity
import com.evledex.uis.activities.LoginActivity
import com.evledex.uis.activities.PhoneLoginActivity
import com.evledex.uis.fragment.IndexFragment
import com.evledex.uis.fragment.SignFragment
import com.evledex.uis.fragment.UserFragment

import app.common.CommonUtil2
import app.dialog.ClearCacheDialog
import app.dialog.GiftDialog
import app.dialog.MessageDialog
import app.dialog.PageRunnable
import app.dialog.ShareDialog
import app.util.AppUtil
import app.util.LoginCallbackAdapter
import com.evledex.util.glide.GlideUtil
import app.util.UiUtils
import com.evledex.util.UpdateUtil

/**
 * type picks the branch in onClick and target is the object that branch casts and acts on. Both
 * are fixed for the listener's lifetime, so one instance always performs the same action.
 */
class ActivityClickListener(val type: Int, val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> { // AboutUsActivity
                val activity = target as AboutUsActivity
                // Builds UpdateUtil with false as its second argument and hands check a
                // MessageRunnable(0).
                UpdateUtil(activity, false).check(MessageRunnable(0))
            }
            1 -> { // BindPhoneActivity
                val activity = target as BindPhoneActivity
                activity.sendCode()
            }
            2 -> { // DailyTaskActivity
                val activity = target as DailyTaskActivity

                // titles and rules are parallel arrays read by the index of titles. rules must
                // have at least as many entries as titles or the loop throws
                // ArrayIndexOutOfBoundsException, and any extra rules are ignored.
                val titles = activity.resources.getStringArray(R.array.task_rule_titles)
                val rules = activity.resources.getStringArray(R.array.task_rules)
                val contents = SpannableStringBuilder()
                val highlightColor = activity.resources.getColor(R.color.colorAccent)
                for (i in titles.indices) {
                    val title = titles[i]
                    val rule = rules[i]
                    // Each entry is the title followed directly by its rule, with the title passed
                    // as the part to highlight. For example, title "Sign in:" and rule "earn 5"
                    // give "Sign in:earn 5", followed by the blank-line separator.
                    contents.append(UiUtils.highlightText(highlightColor, title + rule, title))
                    contents.append("\n \n")
                }
                val lastLine = activity.resources.getString(R.string.task_rule_last_line)
                val lastSpan = SpannableString(lastLine)
                // The closing line is styled over its whole length at 12dp, converted to pixels,
                // in the textSecond color. The inclusive flags make text inserted at either edge
                // take the same style.
                lastSpan.setSpan(AbsoluteSizeSpan(CommonUtil2.dpToPx(12f)), 0,
                        lastSpan.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                lastSpan.setSpan(ForegroundColorSpan(
                        activity.resources.getColor(R.color.textSecond)),
                        0, lastSpan.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                contents.append(lastSpan)
                val dismissListener = DialogDismissListener(0)
                val dialog = MessageDialog(activity)
                // Only a confirm text is set: cancelText and cancelListener are null while
                // cancelable is true, and confirm runs DialogDismissListener(0).
                dialog.title = "任务规则"
                dialog.messageText = contents
                dialog.confirmText = "确定"
                dialog.cancelText = null
                dialog.cancelable = true
                dialog.confirmListener = dismissListener
                dialog.cancelListener = null
                dialog.show()
            }
            3 -> { // LoginActivity
                val activity = target as LoginActivity
                // Login is refused with a toast until the agreement box is checked. The callback
                // is installed before login() so the handler already has its LoginCallbackAdapter
                // when login starts.
                if (!activity.agreeCheckBox.isChecked) {
                    UiUtils.showToast(activity.getString(R.string.agree_protocal_check_tips))
                } else {
                    val handler = activity.thirdPartyHandler
                    handler.loginCallback = LoginCallbackAdapter(handler)
                    handler.login()
                }
            }
            4 -> { // PhoneLoginActivity
                val activity = target as PhoneLoginActivity
                // Same agreement check as type 3, but qqLoginHelper is the handler that gets the
                // adapter and starts login.
                if (!activity.agreeCheckBox.isChecked) {
                    UiUtils.showToast(activity.getString(R.string.agree_protocal_check_tips))
                } else {
                    val handler = activity.qqLoginHelper
                    handler.loginCallback = LoginCallbackAdapter(handler)
                    handler.login()
                }
            }
            5 -> { // IndexFragment
                val fragment = target as IndexFragment
                val activity = fragment.activity
                // The screen is opened through AppUtil.startActivitySafely using the fragment's
                // host activity as both the starter and the Intent context.
                AppUtil.startActivitySafely(activity, Intent(activity, CooperationActivity::class.java))
            }
            6 -> { // SignFragment
                val fragment = target as SignFragment
                val context = fragment.context
                val title = fragment.getString(R.string.qs_rule)
                // Same dialog setup as type 2, but titled from qs_rule, filled with the fragment's
                // rule text, and with confirm bound to DialogDismissListener(2).
                val content = fragment.rule
                val dismissListener = DialogDismissListener(2)
                val dialog = MessageDialog(context)
                dialog.title = title
                dialog.messageText = content
                dialog.confirmText = "确定"
                dialog.cancelText = null
                dialog.cancelable = true
                dialog.confirmListener = dismissListener
                dialog.cancelListener = null
                dialog.show()
            }
            7 -> { // UserFragment
                // Hands the click and the tapped view to the static UserFragment.onClick5.
                UserFragment.onClick5(target as UserFragment, view)
            }
            8 -> { // ClearCacheDialog
                val dialog = target as ClearCacheDialog
                // The disk cache is cleared off the click thread; the toast and dismiss follow on the
                // main thread.
                GlideUtil.clearCache {
                    UiUtils.showToast(dialog.context.getString(R.string.clear_cache_ok))
                    dialog.dismiss()
                }
            }
            9 -> { // GiftDialog
                val dialog = target as GiftDialog
                // pendingTask is assigned before scrolling, so the PageRunnable is already set on
                // the dialog when scrollToGroup(1) runs.
                dialog.pendingTask = PageRunnable(dialog)
                dialog.scrollToGroup(1)
            }
            10 -> { // ShareDialog
                val dialog = target as ShareDialog
                // Shares to channel 18; the ShareDialog branch of ContextMenuRouteListener uses
                // 19.
                dialog.shareTo(18)
            }
            else -> { // clears the EditText
                // Every type outside 0 to 10 lands here, so the target must then be an EditText.
                val editText = target as android.widget.EditText
                editText.setText("")
            }
        }
    }
}
