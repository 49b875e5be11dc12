/*
 * Renders a bargain-price game card with icon, name, the lowest discount with its number enlarged,
 * and a countdown to the discount's end measured on a server-corrected clock. Once the end time
 * has passed, the card shows "已过期" (expired) instead of a countdown.
 */
package com.evledex.uis.adapters

import android.text.SpannableString
import android.widget.ImageView
import app.common.CommonUtil2
import app.image.ImageLoader
import b5.AppHelper
import app.sync.EventLogBuffer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorrevik.syg.R
import com.evledex.tos.BarginTo

class PriceCutAdapter(
    dataList: ArrayList<Any>
) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_game_cut_price, dataList) {
    override fun convert(helper: BaseViewHolder, item: Any) {
        val barginTo = item as BarginTo

        // 游戏图标
        val ivIcon = helper.getView<ImageView>(R.id.igcp_iv_game_icon)
        val iconUrl = barginTo.appIcon
        ImageLoader.loadAppIcon(ivIcon.context, ivIcon, iconUrl)

        // 游戏名称
        val discountTO = barginTo.discountTO
        helper.setText(R.id.igcp_tv_game_name, discountTO.appName)

        // 游戏折扣
        val minDiscount = AppHelper.multiplyByTen(discountTO.minDiscount)
        // "最低" is two characters, so the size span runs from 2 to 2 plus the discount text's
        // length and enlarges only the number.
        val content = "最低" + minDiscount + "折"
        val contentSpan = SpannableString(content)
        AppHelper.setSizeSpan(
            contentSpan,
            18,
            content.indexOf(minDiscount),
            content.indexOf(minDiscount) + minDiscount.length
        )
        helper.setText(R.id.igcp_tv_game_discount, contentSpan)

        // 过期时间
        val curTime = System.currentTimeMillis() + EventLogBuffer.serverTimeOffsetMs
        val endTime = barginTo.discountTO.endTime
        val leftTime = endTime.toLong() - curTime
        // Zero or negative remaining time shows the expired label and no countdown.
        if (leftTime <= 0) {
            helper.setText(R.id.igcp_tv_deadline, "已过期")
        } else {
            val formatDuration = CommonUtil2.formatDuration(leftTime)
            val deadlineSpan = SpannableString("有效期$formatDuration")
            // "有效期" is three characters, so the span from 3 to 3 plus the duration's length colors
            // only the formatted duration.
            AppHelper.setColorSpan(
                deadlineSpan,
                helper.itemView.context.resources.getColor(R.color.colorTips), 3,
                3 + formatDuration.length
            )
            helper.setText(R.id.igcp_tv_deadline, deadlineSpan)
        }
    }
}
