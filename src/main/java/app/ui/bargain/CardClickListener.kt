/*
 * A single click listener that casts target and payload to the types each action needs. Action 0
 * shows the bargain rules dialog with the charge limit filled in. Actions 1 and 3 open a game's
 * detail page. Action 2 leaves only the tapped radio button checked in a FeedbackActivity. Any
 * other value opens the third game of an index card. A target or payload of the wrong type throws
 * ClassCastException.
 */
package app.ui.bargain

import android.content.Context
import android.view.View
import android.widget.RadioButton
import app.dialog.MessageDialog
import app.ui.SpecialTopicProvider
import app.util.Navigator
import com.dorrevik.syg.R
import com.evledex.tos.GameDetailBargainTo
import com.evledex.tos.GameTO
import com.evledex.tos.GameTaskTo
import com.evledex.tos.IndexTO
import com.evledex.uis.activities.DailyTaskActivity
import com.evledex.uis.activities.FeedbackActivity

class CardClickListener(
        val action: Int,
        val target: Any,
        val payload: Any
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> { // bargain tips dialog
                val holder = target as BargainCountdown
                val bargain = payload as GameDetailBargainTo
                val context = v.context
                // maxChargeLimit is converted to a string and passed as the format argument of the
                // cut_tips resource.
                val msg = context.getString(R.string.cut_tips, bargain.maxChargeLimit.toString())
                val dialog = MessageDialog(context)
                dialog.title = "砍价说明"
                dialog.messageText = msg
                dialog.confirmText = null
                dialog.cancelText = null
                dialog.cancelable = true
                dialog.confirmListener = null
                dialog.cancelListener = null
                dialog.show()
            }
            1 -> { // game detail
                val activity = target as DailyTaskActivity
                Navigator.openGameDetail(activity, (payload as GameTaskTo.ResInfo).appId.toInt())
            }
            2 -> (target as FeedbackActivity).apply {
                // Every button is unchecked first, so only the tapped one stays checked, even when
                // the buttons do not share a RadioGroup.
                for (tv in radioButtons) tv.isChecked = false
                (payload as RadioButton).isChecked = true
            }
            3 -> { // game detail
                Navigator.openGameDetail(target as Context, (payload as GameTO).appId)
            }
            else -> { // third game of the card
                // This cast also smart-casts target to IndexTO for the games access below.
                target as IndexTO
                val provider = payload as SpecialTopicProvider
                (target.games?.getOrNull(2))?.let { Navigator.openGameDetail(provider.context, it.appId) }
            }
        }
    }
}
