/*
 * Binds one feedback record to each row: a numeric type becomes a category title, followed by the
 * content, the creation time as "yyyy-MM-dd HH:mm", and a reply marker shown once the feedback is
 * replied to or solved.
 */
package com.evledex.uis.adapters

import android.view.View
import app.common.CommonUtil2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorrevik.syg.R
import com.evledex.tos.FeedbackListTo

class FeedbackListAdapter(
    dataList: List<Any>?
) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_feedback_list, dataList) {
    override fun convert(helper: BaseViewHolder, item: Any?) {
        // Items arrive as Any, so this nullable cast gives access to the fields; a null item
        // leaves every view in the row untouched.
        val feedbackListTo = item as FeedbackListTo?
        if (feedbackListTo != null) {
            // Types 1 to 4 map to account, top-up, game and gift-pack/voucher issues; any other
            // value, such as 0 or 7, becomes "其他" (other).
            val title: String = when (feedbackListTo.feedBackType.toInt()) {
                1 -> "账号问题"
                2 -> "充值问题"
                3 -> "游戏问题"
                4 -> "礼包代金券福利问题"
                else -> "其他"
            }
            helper.setText(R.id.ifl_tv_title, title)
            helper.setText(R.id.ifl_tv_content, feedbackListTo.content)
            helper.setText(
                R.id.ifl_tv_time,
                CommonUtil2.formatDate(feedbackListTo.createTime, "yyyy-MM-dd HH:mm")
            )
            val showReplyTip = (feedbackListTo.isReply || feedbackListTo.isSolve)
            val tvReply = helper.getView<View>(R.id.ifl_tv_reply)
            // INVISIBLE keeps the marker's space, so rows with and without a reply lay out alike.
            tvReply.visibility = if (showReplyTip) View.VISIBLE else View.INVISIBLE
        }
    }
}
