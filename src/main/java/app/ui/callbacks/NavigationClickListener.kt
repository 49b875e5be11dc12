/*
 * Turns a click into one navigation or closing action picked by type, with target cast to match.
 * Most branches open a screen through AppUtil.startActivitySafely or Navigator, and some open it
 * only when a login, a loaded game or a configured URL allows. Other branches finish an activity
 * and post an event, reset an input, or hand the click to a static method on a fragment. Type 9
 * expects a plain View as target, and every type above 10 closes a ShareDialog.
 */
package app.ui.callbacks

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View

import com.evledex.tos.IDCardTO
import com.evledex.uis.activities.AboutUsActivity
import com.evledex.uis.activities.CooperationActivity
import com.evledex.uis.activities.FeedbackActivity
import com.evledex.uis.activities.FeedbackListActivity
import com.evledex.uis.activities.GameDetailActivity
import com.evledex.uis.activities.IDCardActivity
import com.evledex.uis.activities.LoginActivity
import com.evledex.uis.activities.OpenServerTableActivity
import com.evledex.uis.activities.PhoneLoginActivity
import com.evledex.uis.activities.UserInfoActivity
import com.evledex.uis.fragment.BenefitFragment
import com.evledex.uis.fragment.UserFragment

import app.config.AppConfig
import app.dialog.ShareDialog
import app.sync.TrackerHub
import app.util.AppUtil
import app.util.Navigator

class NavigationClickListener(val type: Int, val target: Any) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> { // AboutUsActivity
                val activity = target as AboutUsActivity
                // Starts the system viewer with plain startActivity, not startActivitySafely, for
                // a fixed web address.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn/"))
                activity.startActivity(intent)
            }
            1 -> { // CooperationActivity
                val activity = target as CooperationActivity
                // Nothing happens while kfUrl is null. Otherwise the service page opens with that
                // URL.
                if (activity.kfUrl != null) {
                    Navigator.openService(activity, activity.kfUrl, "客服")
                }
            }
            2 -> { // FeedbackActivity
                val activity = target as FeedbackActivity
                // The feedback list opens only when Navigator.toLoginIfNeeded returns false.
                if (!Navigator.toLoginIfNeeded(activity)) {
                    AppUtil.startActivitySafely(activity, Intent(activity, FeedbackListActivity::class.java))
                }
            }
            3 -> { // GameDetailActivity
                val activity = target as GameDetailActivity
                try {
                    val gameDetail = activity.gameDetail
                    // The share dialog needs a loaded game resource, a running activity and a
                    // non-empty sharePageUrl. Any exception while building it is printed and
                    // swallowed.
                    if (gameDetail != null && gameDetail.resourceTO != null && !activity.isFinishing) {
                        if (!TextUtils.isEmpty(AppConfig.sharePageUrl)) {
                            // gameDetail is read again from the activity and asserted non-null,
                            // which relies on the null check just above.
                            val dialog = ShareDialog(activity, activity.gameDetail!!.resourceTO,
                                    if (!TextUtils.isEmpty(AppConfig.sharePageUrl)) AppConfig.sharePageUrl!! else "")
                            dialog.show()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            4 -> { // IDCardActivity
                val activity = target as IDCardActivity
                // The activity finishes before the IDCardTO is posted on the default EventBus, so
                // subscribers get the event after this screen has begun closing.
                val to = IDCardTO("1", "", "")
                activity.finish()
                org.greenrobot.eventbus.EventBus.getDefault().post(to)
            }
            5 -> { // LoginActivity
                val activity = target as LoginActivity
                activity.accountInput.setText("")
                // After the field is cleared, DelayedRunnable(activity, 0) is posted on the input
                // view to run about 100 ms later.
                activity.accountInput.postDelayed(DelayedRunnable(activity, 0), 100)
            }
            6 -> { // PhoneLoginActivity
                val activity = target as PhoneLoginActivity
                // Submits the login with null as its argument.
                activity.submitLogin(null)
            }
            7 -> { // UserInfoActivity
                val activity = target as UserInfoActivity
                // Passes 3 to handleBindClick.
                activity.handleBindClick(3)
            }
            8 -> { // BenefitFragment
                // Hands the click and the tapped view to the static
                // BenefitFragment.onQsContainerClick.
                BenefitFragment.onQsContainerClick(target as BenefitFragment, view)
            }
            9 -> { // IndexFragment
                // Here the target is a View rather than a fragment. Its context starts
                // OpenServerTableActivity after the quick-entry event is reported.
                val indexView = target as android.view.View
                TrackerHub.notifyQuickEnterViewed("开服表")
                val context = indexView.context
                AppUtil.startActivitySafely(context, Intent(context, OpenServerTableActivity::class.java))
            }
            10 -> { // UserFragment
                // Hands the click and the tapped view to the static UserFragment.onClick3.
                UserFragment.onClick3(target as UserFragment, view)
            }
            else -> { // ShareDialog
                val shareDialog = target as ShareDialog
                // Every type above 10 only dismisses the ShareDialog.
                shareDialog.dismiss()
            }
        }
    }
}
