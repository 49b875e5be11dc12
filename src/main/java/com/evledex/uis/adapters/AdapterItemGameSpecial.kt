/*
 * Binds a home-feed special-topic card with a cover image, a tag and title, one featured game row
 * and up to three compact game slots. The featured row comes from the first entry of
 * specialTopicGames. On first bind, convert merges the remaining topic games into item.games
 * through mixDatas, stores the result on the item and sets isMixed, so later rebinds reuse the
 * merged list instead of appending the topic games again. setExtGames fills the three slots from
 * that merged list, and the slot click listeners read item.games by index when tapped.
 */
package com.evledex.uis.adapters

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseViewHolder
import com.evledex.R
import com.evledex.ktl.ui.MultItem
import com.evledex.tos.GameTO
import com.evledex.tos.IndexTO
import com.evledex.uis.widget.GameDiscountView
import com.evledex.util.CommonUtil
import com.evledex.util.IntentHelper
import com.evledex.util.TimeUtil
import com.evledex.util.UiUtil
import com.evledex.util.glide.GlideUtil

import java.util.Arrays

/**
 * Item provider for IndexTO entries that reports view type 9 and the special-topic layout to its
 * MultItem host.
 */
class AdapterItemGameSpecial(val context: Context) : MultItem<IndexTO>() {
    override fun getLayoutId(): Int {
        return R.layout.item_index_game_special
    }

    override fun getViewType(): Int {
        return 9
    }

    override fun convert(helper: BaseViewHolder, item: IndexTO) {
        val pictureUrl = item.pictureUrl
        // An empty or null URL skips the image load entirely.
        if (!TextUtils.isEmpty(pictureUrl)) {
            GlideUtil.loadTopCornerImage(
                context, helper.getView(R.id.item_index_game_special_image),
                pictureUrl
            )
        }
        helper.setText(R.id.item_index_game_special_title_type, item.categoryTagName)
        helper.setText(R.id.item_index_game_special_title_name, item.title)
        val gamesContainer: ViewGroup = helper.getView(R.id.iigs_ll_games_content) as ViewGroup
        // Only the first topic game becomes a row here; the rest reach the screen through the
        // merged list below.
        addGames(gamesContainer, item.specialTopicGames)
        // Mixing rewrites item.games, so the flag guards against merging twice. Example:
        // specialTopicGames [A,B,C] and games [D] become games [B,C,D], while A is the featured
        // row.
        if (!item.isMixed) {
            item.games = mixDatas(item.specialTopicGames, item.games)
            item.isMixed = true
        }
        setExtGames(item.games, helper)

        helper.getView<View>(R.id.item_index_game_special_image).setOnClickListener {
            item.specialTopicGames?.let {
                // Guards both an empty list and a null first entry, so the cover opens the same
                // game as the featured row or does nothing.
                if (it.isNotEmpty() && it[0] != null) {
                    IntentHelper.toGameDetail(context, it[0]!!.appId)
                }
            }
        }
        helper.getView<View>(R.id.layout_h_game_1).setOnClickListener {
            // Each slot listener checks the size, so a tap on a slot without a game does nothing.
            if (item.games != null && item.games.size != 0) {
                IntentHelper.toGameDetail(context, item.games[0].appId)
            }
        }
        helper.getView<View>(R.id.layout_h_game_2).setOnClickListener {
            if (item.games != null && item.games.size > 1) {
                IntentHelper.toGameDetail(context, item.games[1].appId)
            }
        }
        helper.getView<View>(R.id.layout_h_game_3).setOnClickListener {
            if (item.games != null && item.games.size > 2) {
                IntentHelper.toGameDetail(context, item.games[2].appId)
            }
        }
        //打开更多
        helper.getView<View>(R.id.iigs_tv_more_game).setOnClickListener {
            IntentHelper.toGameList(
                context,
                item.categoryTagId,
                item.title,
                item.gameSourceType
            )
        }
    }

    /**
     * Copies games without its first element, which the featured row already shows, then appends
     * newGames. A null list adds nothing, and two null lists give an empty result.
     */
    private fun mixDatas(games: List<GameTO>?, newGames: List<GameTO>?): List<GameTO> {
        val mixGames = mutableListOf<GameTO>()
        if (games != null) {
            mixGames.addAll(games)
            if (mixGames.isNotEmpty()) {
                mixGames.removeAt(0)
            }
        }


        if (newGames != null) {
            mixGames.addAll(newGames)
        }
        return mixGames
    }

    private fun setExtGames(extGames: List<GameTO>, helper: BaseViewHolder) {
        val size: Int = CommonUtil.arrSize(extGames)
        val mIds = intArrayOf(
            R.id.layout_h_game_1, R.id.layout_h_game_2,
            R.id.layout_h_game_3
        )
        val mIconIds = intArrayOf(
            R.id.item_index_h_game_icon_1, R.id.item_index_h_game_icon_2,
            R.id.item_index_h_game_icon_3
        )
        val mNameIds = intArrayOf(
            R.id.item_index_h_game_name_1, R.id.item_index_h_game_name_2,
            R.id.item_index_h_game_name_3
        )
        val mDiscountIds = intArrayOf(
            R.id.item_index_h_game_discount_1, R.id.item_index_h_game_discount_2,
            R.id.item_index_h_game_discount_3
        )
        // The layout has exactly three fixed slots; slot i is shown only when i < size. Example:
        // size 2 shows slots 1 and 2, hides slot 3 and hides the more link.
        for (i in 0..2) {
            val isShow = i < size
            helper.setVisible(mIds[i], isShow)
            if (isShow) {
                val gameIcon: ImageView = helper.getView(mIconIds[i])
                val tvName: TextView = helper.getView(mNameIds[i])
                val tvDiscount: GameDiscountView = helper.getView(mDiscountIds[i])
                val game = extGames[i]
                setTypeHGameData(game, gameIcon, tvName, tvDiscount)
            }
        }
        // The more link appears only when the merged list holds at least three games.
        helper.getView<View>(R.id.iigs_tv_more_game)
            .visibility = if (size < 3) View.GONE else View.VISIBLE
    }

    private fun addGames(vg: ViewGroup, datas: List<GameTO?>) {
        // The container is reused across binds, so old rows are cleared first; otherwise every
        // rebind would add another row.
        vg.removeAllViews()
        if (CommonUtil.isArrEmpty(datas)) {
            return
        }
        // Only the first element is wrapped, so at most one row is inflated, and a null first
        // element yields no row.
        val games: List<GameTO?> = listOf(datas[0])
        val inflater = LayoutInflater.from(context)
        for (to in games) {
            if (to == null) {
                continue
            }
            val view = inflater.inflate(R.layout.item_index_game_item, vg, false)
            view.setOnClickListener {
                IntentHelper.toGameDetail(context, to.appId)
            }
            val sgIvIcon: ImageView = view.findViewById(R.id.item_index_game_special_game_icon)
            val sgTvName: TextView = view.findViewById(R.id.item_index_game_special_game_name)
            val sgTvDiscount: GameDiscountView =
                view.findViewById(R.id.item_index_game_special_game_discount)
            val sgTvGiftTag: TextView =
                view.findViewById(R.id.item_index_game_special_game_gift_tags)
            val sgTvGameTag: TextView = view.findViewById(R.id.item_index_game_special_game_tag)
            GlideUtil.loadIcon(context, sgIvIcon, to.iconUrl)
            sgTvName.text = to.name
            sgTvDiscount.bindDiscount(to, false)
            UiUtil.setGiftTags(context, sgTvGiftTag, to)
            UiUtil.setGameTags(
                context, sgTvGameTag,
                Arrays.asList(*to.getTagName().split(",").toTypedArray())
            )
            val openServer =
                view.findViewById<TextView>(R.id.item_index_game_special_game_info_server)
            val openServerTime =
                view.findViewById<TextView>(R.id.item_index_game_special_game_info_open_server_time)
            // With no openService text, the server label is hidden and the time field shows the
            // outline. Otherwise both show, with openServiceDate formatted as month-day
            // hour:minute.
            if (TextUtils.isEmpty(to.openService)) {
                UiUtil.gone(openServer)
                openServerTime.setText(to.outline)
            } else {
                UiUtil.visible(openServer)
                openServer.setText(to.openService)
                openServerTime.setText(TimeUtil.getTime(to.openServiceDate, "MM-dd HH:mm"))
            }
            vg.addView(view)
        }
    }


    private fun setTypeHGameData(
        hGame: GameTO?, gameIcon: ImageView, tvName: TextView,
        tvDiscount: GameDiscountView,
    ) {
        // A null game returns early and leaves the slot's views as they were.
        if (hGame == null) {
            return
        }
        GlideUtil.loadIcon(context, gameIcon, hGame.iconUrl)
        tvName.text = hGame.name
        tvDiscount.bindDiscount(hGame, false)
    }
}
