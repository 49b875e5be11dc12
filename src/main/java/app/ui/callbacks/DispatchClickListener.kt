/*
 * Routes clicks by an integer code, like the other dispatch listeners, but carries a third value,
 * extra, whose expected type also depends on the code. Codes 0 and 4 both set the
 * has_checked_permission preference and request permissions. Code 0 handles the result inline,
 * while code 4 hands it to PermissionResultCallback. Any code other than 0 to 7 passes target,
 * extra and the clicked view to BenefitFragment.handleGroupClick.
 */
package app.ui.callbacks

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.launch.PermissionResultCallback
import app.net.RequestHelper
import app.permission.PermissionHelper
import app.sync.TrackerRegistry
import app.util.AppUtil
import app.util.DialogUtil
import app.util.Navigator
import app.util.PreferenceUtil
import com.evledex.tos.GameTO
import com.evledex.tos.GiftTO
import com.evledex.tos.IndexTO
import com.evledex.tos.RechargeTo
import com.evledex.uis.activities.AuthLoginActivity
import com.evledex.uis.activities.ChargeDetailActivity
import com.evledex.uis.activities.FeedbackActivity
import com.evledex.uis.activities.GameDetailActivity
import com.evledex.uis.activities.GameListActivity
import com.evledex.uis.activities.GiftDetailActivity
import com.evledex.uis.activities.SplashActivity
import com.evledex.uis.adapters.SearchResultAdapter
import com.evledex.uis.fragment.BenefitFragment

class DispatchClickListener(
    private val action: Int,
    private val target: Any,
    private val extra: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val activity = target as AuthLoginActivity
                val permissions = extra as Array<String>
                // The flag is written before the request is issued, so it is set whatever the user
                // answers.
                PreferenceUtil.getInstance().putBoolean2("has_checked_permission", true)
                val builder = PermissionHelper.Builder()
                builder.activity = activity
                builder.build().request(permissions) { perms, grantResults ->
                    // Same as the all-granted path: report to the trackers, then go on.
                    TrackerRegistry.Holder.INSTANCE.onRequestPermissionsResult(1024, perms, grantResults)
                    activity.initAuthRequest()
                }
            }
            1 -> {
                val activity = target as ChargeDetailActivity
                val recharge = extra as RechargeTo
                // The recharge record's appId is converted to Int for toGameDetail.
                Navigator.toGameDetail(activity, recharge.appId.toInt())
            }
            2 -> {
                val activity = target as FeedbackActivity
                val imageView = extra as View
                val container = activity.imageContainer
                // Linear search by identity (===) for the clicked image among the container's
                // children, yielding -1 when it is not a child. With three children and the second
                // matching, index is 1.
                var index = 0
                while (true) {
                    if (index >= container.childCount) {
                        index = -1
                        break
                    }
                    if (container.getChildAt(index) === imageView) {
                        break
                    }
                    index++
                }
                if (index != -1) {
                    // The same index is removed from both the views and imagePaths. This relies on
                    // the two staying position-for-position aligned.
                    activity.imageContainer.removeViewAt(index)
                    activity.imagePaths.removeAt(index)
                }
            }
            3 -> {
                val activity = target as GiftDetailActivity
                val gift = extra as GiftTO
                DialogUtil.showLoadingDialog(activity, "\u52a0\u8f7d\u4e2d")
                // The loading dialog is shown before receiveGift. The callback gets the activity
                // twice plus the gift being claimed.
                RequestHelper.receiveGift(gift.id, activity.appId, GiftReceiveCallback(activity, activity, gift))
            }
            4 -> {
                val activity = target as SplashActivity
                val permissions = extra as Array<String>
                PreferenceUtil.getInstance().putBoolean2("has_checked_permission", true)
                val builder = PermissionHelper.Builder()
                builder.activity = activity
                builder.build().request(permissions, PermissionResultCallback(activity))
            }
            5 -> {
                val context = target as Context
                val item = extra as IndexTO
                val categoryTagId = item.categoryTagId
                val title = item.title
                val gameSourceType = item.gameSourceType
                val intent = Intent(context, GameListActivity::class.java)
                intent.putExtra("category_or_tag_id", categoryTagId)
                intent.putExtra("category_or_tag_name", title)
                // The category or tag id, title and source type all come from the clicked index
                // item.
                intent.putExtra("game_source_type", gameSourceType)
                AppUtil.startActivitySafely(context, intent)
            }
            6 -> {
                val context = target as Context
                val game = extra as GameTO
                Navigator.toGameDetail(context, game.appId)
            }
            7 -> {
                val adapter = target as SearchResultAdapter
                val game = extra as GameTO
                val appId = game.appId
                val context = adapter.context
                // Unlike code 6, this builds the detail intent directly so it can add showFlag 1.
                val intent = Intent(context, GameDetailActivity::class.java)
                intent.putExtra("appId", appId)
                intent.putExtra("showFlag", 1)
                AppUtil.startActivitySafely(context, intent)
            }
            else -> BenefitFragment.handleGroupClick(target as View, extra as ViewGroup, v)
        }
    }
}
