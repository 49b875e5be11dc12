/*
 * Routes a click to one of four actions chosen by the integer type given at construction, and
 * casts the two untyped parameters to whatever that branch expects, so callers must pair each type
 * with matching arguments or the cast throws when the click happens. Type 0 opens GameListActivity
 * for an IndexTO section, type 1 opens category/tag pages, type 2 picks a single answer on a
 * QuestionFragment, and any other value shows a new-user reward dialog or sends the user to login.
 */
package app.ui

import android.content.Context
import android.content.Intent
import android.view.View
import com.dorrevik.syg.R
import com.evledex.tos.CategoryTagTO
import com.evledex.tos.IndexTO
import com.evledex.tos.NewUserRewardTo
import com.evledex.tos.QsTo
import com.evledex.uis.activities.GameListActivity
import com.evledex.uis.fragment.QuestionFragment
import app.account.AccountManager
import app.sync.TrackerHub
import app.util.AppUtil
import app.util.Navigator
import app.util.RewardAdView

class ActionClickListener(private val mActionType: Int, private val param1: Any?, private val param2: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mActionType) {
            0 -> {
                val self = param1 as SpecialTopicProvider
                val indexTO = param2 as IndexTO
                val categoryId = indexTO.categoryTagId
                val title = indexTO.title
                val type = indexTO.gameSourceType
                val context: Context = self.context
                val intent = Intent(context, GameListActivity::class.java)
                intent.putExtra("category_or_tag_id", categoryId)
                intent.putExtra("category_or_tag_name", title)
                intent.putExtra("game_source_type", type)
                AppUtil.startActivitySafely(context,intent)
            }
            1 -> {
                val context = param1 as Context
                val indexTO = param2 as IndexTO
                // Passes the section's whole recommended page list plus the id of its first entry,
                // so the list must hold at least one CategoryTagTO.
                Navigator.toCategoryTagPages(
                    context, indexTO.title,
                    indexTO.recommendCategoryTagPages,
                    (indexTO.recommendCategoryTagPages[0] as CategoryTagTO).id
                )
            }
            2 -> {
                val self = param1 as QuestionFragment
                val option = param2 as QsTo.QsOption
                // Answers change only while the fragment's state is 1; in any other state the
                // click is ignored. Only one option stays selected, because the old option's flag
                // and the old view's highlight are cleared before the new ones are set.
                if (self.state == 1) {
                    //清除之前的答案
                    if (self.selectedOption != null) {
                        self.selectedOption!!.checked = false
                    }
                    if (self.selectedView != null) {
                        self.selectedView!!.background = null
                    }

                    //设置新的答案
                    self.selectedOption = option
                    option.checked = true
                    // The clicked view is kept so the next click can clear its background.
                    self.selectedView = v
                    v.background = self.resources.getDrawable(R.drawable.bg_option_selected)
                }
            }
            else -> {
                val mAdView = param1 as RewardAdView
                val newReward = param2 as NewUserRewardTo.NewReward
                // Without a login the reward dialog is not shown; the login screen opens instead.
                val isLoggedIn = AccountManager.loggedIn
                if (!isLoggedIn) {
                    Navigator.toLogin(mAdView.context)
                } else {
                    // The try wraps the whole loop, so an exception from one tracker is printed,
                    // the trackers after it are not called, and the dialog below still opens.
                    try {
                        val eventTrackers = TrackerHub.eventTrackers
                        for (tracker in eventTrackers) {
                            tracker.newUserIconViewed()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    mAdView.RewardDialog(mAdView.context, newReward).show()
                }
            }
        }
    }
}
