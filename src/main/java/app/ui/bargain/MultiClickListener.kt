/*
 * Dispatches clicks by action code and casts target and payload to the types each case expects.
 * Action 0 builds and shows the bargain details dialog. Action 1 toggles which question in a
 * CommonQSActivity list is expanded. Action 2 submits a feedback reply. Action 3 opens a game
 * detail page. Action 4 opens the first game of an index card. Any other code forwards the click
 * to a dialog's listener. A target or payload of the wrong type throws ClassCastException.
 */
package app.ui.bargain

import android.content.Context
import android.content.DialogInterface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.common.CommonUtil2
import app.dialog.MessageDialog
import b5.AppHelper
import app.sync.EventLogBuffer
import app.ui.SpecialTopicProvider
import app.util.Navigator
import com.chad.library.adapter.base.BaseViewHolder
import com.dorrevik.syg.R
import com.evledex.tos.CommonQsTo
import com.evledex.tos.GameDetailBargainTo
import com.evledex.tos.GameTO
import com.evledex.tos.IndexTO
import com.evledex.uis.activities.CommonQSActivity
import com.evledex.uis.activities.FeedbackDetailActivity

class MultiClickListener(val action: Int, val target: Any, val payload: Any) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            0 -> { // bargain
                val holder = target as BargainCountdown
                val bargain = payload as GameDetailBargainTo
                val context = v.context
                val resources = context.resources

                val dc = AppHelper.multiplyByTen(bargain.finallyDiscount)
                // mcd keeps its 折 suffix, so the accent span below covers the unit as well as the
                // number.
                val mcd = AppHelper.multiplyByTen(bargain.bargainDiscount) + "折"
                val count = bargain.bargainCount.toString()
                val builder = SpannableStringBuilder()

                val discount = SpannableString("当前折扣：${dc}折\n")
                // For example, with dc "8.5" the line is "当前折扣：8.5折\n" and dci is 5: the label
                // 0..5 gets textSecond, 5..9 ("8.5折") gets accent, and 5..8 is enlarged to 22.
                val dci = discount.toString().indexOf(dc)
                AppHelper.setColorSpan(discount,
                    resources.getColor(R.color.textSecond), 0, dci)
                // Using length - 1 keeps the trailing newline out of the accent span.
                AppHelper.setColorSpan(discount,
                    resources.getColor(R.color.colorAccent), dci, discount.length - 1)
                AppHelper.setSizeSpan(discount, 22, dci, dci + dc.length)
                builder.append(discount)

                val mcdCount = SpannableString("已砍价$mcd，助力${count}人\n")
                val mcci = mcdCount.toString().indexOf(mcd)
                // Size 19 covers the whole line except its newline, and the accent colour then
                // marks only mcd.
                AppHelper.setSizeSpan(mcdCount, 19, 0, mcdCount.length - 1)
                AppHelper.setColorSpan(mcdCount,
                    resources.getColor(R.color.colorAccent), mcci, mcci + mcd.length)
                builder.append(mcdCount)

                val endTime = bargain.endTime
                // Same serverTimeOffsetMs as BargainCountdown, so this dialog and the
                // countdown agree on expiry.
                val now = System.currentTimeMillis() + EventLogBuffer.serverTimeOffsetMs
                if (endTime <= now) {
                    // An expired bargain gets a plain 已过期 with no spans, so the dialog's third
                    // line is unstyled.
                    builder.append("已过期")
                } else {
                    val t = CommonUtil2.formatDuration(endTime - now)
                    val end = SpannableString("折扣有效期将在${t}后结束")
                    val sIndex = end.toString().indexOf(t)
                    AppHelper.setColorSpan(end, resources.getColor(R.color.textNormal), 0,
                        end.length)
                    AppHelper.setColorSpan(end,
                        resources.getColor(R.color.colorTips), sIndex, sIndex + t.length)
                    builder.append(end)
                }
                val dialog = MessageDialog(context)
                dialog.title = "折扣信息"
                dialog.messageText = builder
                dialog.confirmText = null
                dialog.cancelText = null
                dialog.cancelable = true
                dialog.confirmListener = null
                dialog.cancelListener = null
                dialog.show()
                val tv = dialog.messageTextView
                // Centring and 10dp line spacing are applied to the dialog's message view after
                // show.
                tv.gravity = Gravity.CENTER
                tv.setLineSpacing(AppHelper.dpToPxFloat(10), 1.0f)
            }
            1 -> { // qs list
                val adapter = target as CommonQSActivity.CommonQsAdapter
                val holder: RecyclerView.ViewHolder = payload as BaseViewHolder
                // adapterPosition is -1 (RecyclerView.NO_POSITION) when the holder is no longer
                // bound, so such a click is ignored.
                val position = holder.adapterPosition
                if (position != -1) {
                    val expanded = adapter.expandedPosition
                    val activity = holder.itemView.context as CommonQSActivity
                    // Tapping the expanded item toggles its opened flag and leaves
                    // expandedPosition as it is. Tapping another item closes the old one and opens
                    // the new one. Example: with 2 expanded, a tap on 5 closes 2, opens 5, and
                    // sets expandedPosition to 5.
                    if (expanded == position) {
                        (activity.qsList[position] as CommonQsTo).opened =
                            !(activity.qsList[position] as CommonQsTo).opened
                    } else {
                        // A value of -1 means no item has been expanded yet, so there is nothing
                        // to close.
                        if (expanded != -1) {
                            (activity.qsList[expanded] as CommonQsTo).opened = false
                        }
                        (activity.qsList[position] as CommonQsTo).opened = true
                        adapter.expandedPosition = position
                    }
                    // The whole list is refreshed, because up to two rows change state.
                    adapter.notifyDataSetChanged()
                }
            }
            2 -> { // feedback detail
                val detail = target as FeedbackDetailActivity
                detail.submitReply(payload as View, true)
            }
            3 -> { // game detail
                Navigator.openGameDetail(target as Context, (payload as GameTO).appId)
            }
            4 -> { // first game of the card
                val t = target as IndexTO
                val provider = payload as SpecialTopicProvider
                // getOrNull(0) makes an empty or missing game list ignore the tap.
                t.games?.getOrNull(0)?.run { Navigator.openGameDetail(provider.context, this.appId) }
            }
            else -> { // msg dialog
                val dialog = target as MessageDialog
                val listener = payload as DialogInterface.OnClickListener
                // The listener receives which = 0, which is none of DialogInterface's BUTTON_*
                // constants, since those are negative.
                listener.onClick(dialog, 0)
            }
        }
    }
}
