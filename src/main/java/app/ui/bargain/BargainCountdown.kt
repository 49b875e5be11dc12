/*
 * Keeps a bargain's end-time line current. bind stores a valid bargain, registers this object with
 * the shared TaskScheduler, shows the end-time view, writes the final-discount text and makes that
 * text open the discount dialog. The scheduler runs the task once at once and then on every minute
 * tick. Each run either rewrites the remaining time or marks the bargain expired and removes
 * itself. The companion and DiscountBinder format discount figures with the number larger than its
 * label.
 */
package app.ui.bargain

import android.text.SpannableString
import android.widget.ImageView
import android.widget.TextView
import app.common.CommonUtil2
import b5.AppHelper
import b5.AppHelper.show
import app.sync.EventLogBuffer
import com.dorrevik.syg.R
import com.evledex.tos.GameDetailBargainTo

class BargainCountdown(
    val discountView: TextView,
    val badgeView: ImageView?,
    val chargeView: TextView?,
    val iconView: ImageView?,
    val endTimeView: TextView
) : TaskScheduler.Task {

    /**
     * This stays null until bind accepts a bargain, and run does nothing before then.
     */
    var bargain: GameDetailBargainTo? = null

    override fun run() {
        if (bargain == null) return

        endTimeView.let {
            val resources = it.context.resources
            val endTime = bargain!!.endTime
            // Same serverTimeOffsetMs as the click listeners, so all of them agree on expiry.
            val now = System.currentTimeMillis() + EventLogBuffer.serverTimeOffsetMs
            if (endTime <= now) {
                it.text = "已过期"
                chargeView?.text = "充值"
                val tasks = TaskScheduler.instance.tasks
                // Removing itself during a tick does not disturb the loop, because RunTasksAction
                // iterates over a copy of the list; when no tasks remain, the next tick stops the
                // handler.
                tasks.remove(this@BargainCountdown)
                tasks.size
            } else {
                val t = CommonUtil2.formatDuration(endTime - now)
                val end = SpannableString("折扣有效期将在${t}后结束")
                val sIndex = end.toString().indexOf(t)
                // The whole line is coloured textNormal first, and then the duration substring
                // gets colorTips.
                AppHelper.setColorSpan(end, resources.getColor(R.color.textNormal), 0,
                    end.length)
                AppHelper.setColorSpan(end, resources.getColor(R.color.colorTips),
                    sIndex, sIndex + t.length)
                it.text = end
            }
        }
    }

    fun bind(bg: GameDetailBargainTo?): Boolean {
        // Null or invalid bargains return false before any view or scheduler is touched.
        if (bg == null || !bg.isValid()) return false

        // The bargain must be set before schedule, because schedule runs the task immediately and
        // run needs it.
        bargain = bg

        // schedule ignores a task that is already listed, so rebinding the same holder adds no
        // second entry.
        TaskScheduler.instance.schedule(this)

        endTimeView.show()
        DiscountBinder.bindFinalDiscount(discountView, bg)

        // Action 0 of MultiClickListener builds the discount details dialog for this holder and
        // bargain.
        discountView.setOnClickListener(MultiClickListener(0, this, bg))
        return true
    }

    companion object {

        @JvmStatic
        fun bindMinDiscount(view: TextView, bg: GameDetailBargainTo) {
            // For example, if the tenfold value is "8.5", the text is "最低8.5折": the span at index
            // 2 to 5 is size 18, and both the label and 折 are size 12.
            val discount = AppHelper.multiplyByTen(bg.minDiscount)
            val result = "最低${discount}折"
            val spannable = SpannableString(result)
            val resultIndex = result.indexOf(discount)
            AppHelper.setSizeSpan(spannable, 18, resultIndex, resultIndex + discount.length)
            AppHelper.setSizeSpan(spannable, 12, 0, resultIndex)
            AppHelper.setSizeSpan(spannable, 12, resultIndex + discount.length, result.length)
            view.text = spannable
        }
    }

    object DiscountBinder {

        @JvmStatic
        fun bindFinalDiscount(tv: TextView, bg: GameDetailBargainTo) {
            // The layout matches bindMinDiscount, with the prefix 当前折扣 (four characters), so the
            // number starts at index 4.
            val dc = AppHelper.multiplyByTen(bg.finallyDiscount)
            val result = "当前折扣${dc}折"
            val spannable = SpannableString(result)
            val resultIndex = result.indexOf(dc)
            AppHelper.setSizeSpan(spannable, 18, resultIndex, resultIndex + dc.length)
            AppHelper.setSizeSpan(spannable, 12, 0, resultIndex)
            AppHelper.setSizeSpan(spannable, 12, resultIndex + dc.length, result.length)
            tv.text = spannable
        }
    }
}
