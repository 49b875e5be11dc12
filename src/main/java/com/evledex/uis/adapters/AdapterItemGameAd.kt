/*
 * Binds a home-feed ad card (view type 11). It shows a cover image from the item, plus the icon,
 * name, discount badge and description of the first game in specialTopicGames. Tapping the card
 * opens that game's detail page.
 */
package com.evledex.uis.adapters

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.evledex.R
import com.evledex.ktl.ui.MultItem
import com.evledex.tos.IndexTO
import com.evledex.uis.widget.GameDiscountView
import com.evledex.util.IntentHelper
import com.evledex.util.glide.GlideUtil

class AdapterItemGameAd : MultItem<IndexTO>() {


    override fun getLayoutId(): Int = R.layout.item_index_image_ad_game

    override fun getViewType(): Int = 11

    override fun convert(helper: BaseViewHolder, item: IndexTO) {
        val discountView: GameDiscountView = helper.getView(R.id.item_index_image_game_discount)
        // Shrinks the discount badge to 80% on both axes each time the card is bound.
        discountView.scaleY = 0.8f
        discountView.scaleX = 0.8f
        val context = helper.itemView.context
        // The cover loads before the game checks, so it still shows when no game follows.
        GlideUtil.loadTopCornerImage(context, helper.getView(R.id.item_index_image_game_image), item.pictureUrl)
        val imageIcon = helper.getView<ImageView>(R.id.item_index_image_game_icon)
        val textName:TextView = helper.getView(R.id.item_index_image_game_name)
        val discountTextView = helper.getView<GameDiscountView>(R.id.item_index_image_game_discount)
        // If the game list is null, is empty or starts with null, binding stops here, and the
        // icon, name, badge, tag and click listener are left as they were.
        val game = item.specialTopicGames ?: return
        if (game.isEmpty()) return
        val app = game[0] ?: return
        GlideUtil.loadIcon(context, imageIcon, app.iconUrl)
        textName.text = app.name
        discountTextView.bindDiscount(app, false)
        helper.getView<TextView>(R.id.item_index_image_game_tag).text = app.description
        helper.itemView.setOnClickListener { IntentHelper.toGameDetail(context, app.appId) }
    }

}
