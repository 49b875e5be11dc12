/*
 * Renders a game reservation card with the app icon, the game name, a reward line with the reward
 * name colored, and a button whose label depends on whether the user has signed up. getItemView
 * resizes each card when it is inflated. Taps on the button go to the adapter's child-click
 * listener, not the row click.
 */
package com.evledex.uis.adapters

import android.text.SpannableString
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.CommonUtil2
import app.image.ImageLoader
import b5.AppHelper
import app.util.UiUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.dorrevik.syg.R
import com.evledex.tos.ReservationTo

class GameReservationAdapter(
    dataList: MutableList<ReservationTo>
) : BaseQuickAdapter<ReservationTo, BaseViewHolder>(R.layout.item_game_reservation, dataList) {
    override fun convert(helper: BaseViewHolder, item: ReservationTo) {
        val reservationTo = item as ReservationTo

        // icon
        val ivIcon = helper.getView<ImageView>(R.id.igr_iv_icon)
        val iconUrl = reservationTo.icon
        ImageLoader.loadAppIcon(ivIcon.context, ivIcon, iconUrl)

        // name
        helper.setText(R.id.igr_tv_game_name, reservationTo.appName)
        val tvInfo = helper.getView<TextView>(R.id.igr_tv_des)
        val ctx = helper.itemView.context
        // description
        val reward = reservationTo.rewardName
        if (reward != null) {
            // "奖励：" is three characters, so the color span from 3 to content.length covers only
            // the reward name; for reward "X" it runs 3..4.
            val content = "奖励：$reward"
            val span = SpannableString(content)
            AppHelper.setColorSpan(
                span, ctx.resources.getColor(R.color.colorTips),
                3, content.length
            )
            tvInfo.text = span
        } else {
            // Cleared explicitly so a recycled holder does not keep a previous item's reward text.
            tvInfo.text = ""
        }

        // sign-up state
        val name = if (reservationTo.isSignUP) "已报名" else "报名"
        helper.setText(R.id.igr_tv_action, name)
        // Registering the child id routes taps on the button to the adapter's
        // OnItemChildClickListener.
        helper.addOnClickListener(R.id.igr_tv_action)
    }

    override fun getItemView(layoutResId: Int, parent: ViewGroup): View {
        val view = super.getItemView(layoutResId, parent)
        val newLayoutParams = view.layoutParams as RecyclerView.LayoutParams
        // Width is the screen's shorter side minus 50dp, so the card keeps the same size in either
        // orientation.
        newLayoutParams.width =
            (CommonUtil2.screenShortSide - (AppHelper.dpToPxFloat(50))).toInt()
        newLayoutParams.rightMargin = AppHelper.dpToPxFloat(8).toInt()
        UiUtils.setRoundOutline(20, view)
        return view
    }
}
