/*
 * Routes one click to one of eight actions chosen by the constructor's type code, casting target
 * and payload to the classes that branch expects. Types 2 and 3 and the fallback open a game
 * detail page. Type 4 opens a game, and type 1 starts phone binding. Types 0, 5 and 6 hand off to
 * a feedback reply, a voucher handler or a dialog listener. A type paired with the wrong target or
 * payload class throws ClassCastException when clicked.
 */
package app.ui.callbacks

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import app.dialog.GameListDialog
import app.dialog.MessageDialog
import app.ui.SpecialTopicProvider
import app.util.AppUtil
import app.util.Navigator
import com.evledex.tos.AllVoucherTo
import com.evledex.tos.GameTO
import com.evledex.tos.IndexTO
import com.evledex.uis.activities.BindPhoneActivity
import com.evledex.uis.activities.FeedbackDetailActivity
import com.evledex.uis.adapters.GameListAdapter
import com.evledex.uis.fragment.BenefitFragment

class ActionClickListener2(private val type: Int,
                           private val target: Any,
                           private val payload: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> (target as FeedbackDetailActivity).submitReply(payload as View, false)
            1 -> {
                val phone = payload as String
                val activity = (target as UserInfoLoadObserver).activity
                val intent = Intent(activity, BindPhoneActivity::class.java)
                // The extras carry bind type 1 and the payload string as the number to unbind. The
                // target only supplies the activity to start from.
                intent.putExtra("EXT_BIND_TYPE", 1)
                intent.putExtra("EXT_UNBIND_PHONE_NUM", phone)
                AppUtil.startActivitySafely(activity, intent)
            }
            2 -> Navigator.openGameDetail(target as Context, (payload as GameTO).appId)
            3 -> {
                val item = target as IndexTO
                val provider = payload as SpecialTopicProvider
                // the second game of the topic
                val game = item.games?.getOrNull(1)
                // A topic whose game list is null or holds fewer than two games ignores the click.
                if (game != null) {
                    Navigator.openGameDetail(provider.context, game.appId)
                }
            }
            4 -> Navigator.openGame(
                    (target as GameListAdapter).context, payload as GameTO)
            5 -> BenefitFragment.onVoucherAppClick(target as BenefitFragment,
                    payload as AllVoucherTo, v)

            6 -> {
                val dialog = target as MessageDialog
                (payload as DialogInterface.OnClickListener).onClick(dialog, 1)
            }
            else -> Navigator.openGameDetail((target as GameListDialog.GameAdapter).context,
                    (payload as GameTO).appId)
        }
    }
}
