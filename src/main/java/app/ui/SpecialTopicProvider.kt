/*
 * Binds item type 9, a special-topic section, from an IndexTO in three parts: a lead video or
 * picture, a detailed game card, and up to three small game slots with a more link. The first
 * specialTopicGames entry supplies the lead media and the card. The remaining topic games are
 * merged once into indexTO.games, which then fills the slots. Because the merge changes the
 * IndexTO and sets isMixed, later binds of the same object reuse the merged list. Several
 * listeners get this provider and read its context field back.
 */
package app.ui

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.common.CommonUtil2
import app.image.ImageLoader
import app.provider.ItemProvider
import app.ui.bargain.CardClickListener
import app.ui.bargain.MultiClickListener
import app.ui.callbacks.ActionClickListener2
import app.ui.callbacks.DispatchClickListener
import app.util.UiUtils
import app.video.VideoPlayHelper
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorrevik.syg.R
import com.evledex.tos.GameTO
import com.evledex.tos.IndexTO
import com.evledex.uis.widget.GameDiscountView
import com.evledex.video.VideoPlayer

/**
 * 特色游戏专区(item_index_game_special.xml)
 *
 */
class SpecialTopicProvider(activity: FragmentActivity) : ItemProvider() {
    /**
     * The activity serves as the context for inflating and loading images in the card and slots,
     * and ActionClickListener type 0 reads it back to start GameListActivity.
     */
    val context: Context = activity

    override fun getItemLayoutId(): Int {
        return R.layout.item_index_game_special
    }

    override fun getItemType(): Int {
        return 9
    }

    override fun convert(holder: BaseViewHolder, data: MultiItemEntity) {
        val indexTO: IndexTO = data as IndexTO

        holder.setText(R.id.item_index_game_special_title_type, indexTO.categoryTagName)
        holder.setText(R.id.item_index_game_special_title_name, indexTO.title)

        val specialTopicGames = indexTO.specialTopicGames
        // With no topic game, or a null first entry, neither media branch runs and the lead area
        // keeps what the previous bind showed.
        if (specialTopicGames != null && specialTopicGames.size > 0) {
            val topicGame = specialTopicGames[0]
            if (topicGame != null) {
                if (!TextUtils.isEmpty(topicGame.videoUrl)) {
                    // Both media views are set in each branch because a recycled row may have
                    // shown the other kind.
                    holder.setGone(R.id.item_index_game_special_image, false)
                    val videoPlayer = holder.getView<VideoPlayer>(R.id.video_player_layout)
                    videoPlayer.visibility = View.VISIBLE

                    val url = topicGame.videoUrl ?: ""
                    val temp = topicGame.videoScreenShotUrl
                    // For example, position 2 with url a.mp4 gives the cache key "2=a.mp4".
                    val cacheKey = "${holder.layoutPosition}=$url"
                    val title = indexTO.title

                    videoPlayer.setThumbImage(temp)

                    videoPlayer.videoId = VideoPlayHelper.makeVideoId(topicGame.id.toLong(), holder.bindingAdapterPosition.toLong())

                    videoPlayer.setUpLazyPlay(
                        holder.bindingAdapterPosition,
                        title,
                        url,
                        cacheKey
                    )
                    UiUtils.setPlayerRoundOutline(videoPlayer, CommonUtil2.dpToPx(8f))
                } else {
                    holder.setGone(R.id.video_player_layout, false)
                    val image = holder.getView<ImageView>(R.id.item_index_game_special_image)
                    image.visibility = View.VISIBLE
                    val itemContext = holder.itemView.context
                    ImageLoader.loadPlaceholderImage(itemContext, image, indexTO.pictureUrl)
                    image.setOnClickListener(
                        DispatchClickListener(
                            6,
                            itemContext,
                            topicGame
                        )
                    )
                }
            }
        }

        val ll = holder.getView<ViewGroup>(R.id.iigs_ll_games_content)
        val games = indexTO.specialTopicGames
        // The card container is emptied on every bind, so recycled rows do not pile up cards from
        // earlier binds.
        ll.removeAllViews()
        if (!CommonUtil2.isEmptyList(games)) {
            val removeFirst = CommonUtil2.singletonList2(games[0])
            val inflater = LayoutInflater.from(context)
            for (game in removeFirst) {
                if (game != null) {
                    val item = inflater.inflate(R.layout.item_index_game_item, ll, false)
                    // Tapping a card goes to AdClickListener type 0, which opens that game's
                    // detail page with this provider's context.
                    item.setOnClickListener(
                        AdClickListener(
                            0,
                            this,
                            game
                        )
                    )
                    val icon = item.findViewById<ImageView>(R.id.item_index_game_special_game_icon)
                    val savedGameName = item.findViewById<TextView>(R.id.item_index_game_special_game_name)
                    val discountView =
                        item.findViewById<GameDiscountView>(R.id.item_index_game_special_game_discount)
                    val giftTags = item.findViewById<TextView>(R.id.item_index_game_special_game_gift_tags)
                    val tagLl = item.findViewById<TextView>(R.id.item_index_game_special_game_tag)

                    ImageLoader.loadAppIcon(context, icon, game.iconUrl)

                    savedGameName.text = game.name
                    discountView.bindDiscount(game, false)

                    UiUtils.showGameTags(context, giftTags, game)
                    // tagName is split on commas, so "RPG,Card" becomes the two tags RPG and Card.
                    val split = game.tagName.split(",").toTypedArray()
                    UiUtils.showTagList(context, tagLl, listOf(*split))

                    val openServiceTitle =
                        item.findViewById<TextView>(R.id.item_index_game_special_game_info_server)
                    val openServiceTime =
                        item.findViewById<TextView>(R.id.item_index_game_special_game_info_open_server_time)
                    // Without an open-service label, the title view is hidden and the time view
                    // shows the outline in the description color; otherwise the label is shown and
                    // the open date is formatted with the pattern MM-dd HH:mm in the tips color.
                    if (TextUtils.isEmpty(game.openService)) {
                        UiUtils.hideView(openServiceTitle)
                        openServiceTime.text = game.outline
                        openServiceTime.setTextColor(context.resources.getColor(R.color.textDesc))
                    } else {
                        UiUtils.showView(openServiceTitle)
                        openServiceTitle.text = game.openService
                        openServiceTime.text =
                            CommonUtil2.formatDate(game.openServiceDate, "MM-dd HH:mm")
                        openServiceTime.setTextColor(context.resources.getColor(R.color.colorTips))
                    }
                    ll.addView(item)
                }
            }
        }

        // 专题游戏与普通游戏只合并一次
        if (!indexTO.isMixed) {
            // The merged list is the topic games minus the first, followed by the section's own
            // games; for example topic [A, B, C] and games [D] give [B, C, D]. A is dropped
            // because the lead area and the card already show it.
            val newGames: MutableList<GameTO?> = ArrayList()
            val otherGames = indexTO.specialTopicGames
            val gameTOS = indexTO.games
            if (otherGames != null) {
                newGames.addAll(otherGames)
                //移除第一条
                if (newGames.size > 0) {
                    newGames.removeAt(0)
                }
            }
            if (gameTOS != null) {
                newGames.addAll(gameTOS)
            }
            indexTO.games = newGames
            // Without this flag the next bind would merge again from the already merged games,
            // turning [B, C, D] into [B, C, B, C, D].
            indexTO.isMixed = true
        }
        val recommendGames = indexTO.games
        // show_num drives the three slots, so 2 games fill slots 1 and 2 and hide slot 3.
        val show_num = recommendGames.size
        val holderResIds = intArrayOf(R.id.layout_h_game_1, R.id.layout_h_game_2, R.id.layout_h_game_3)
        val iconResIds = intArrayOf(R.id.item_index_h_game_icon_1, R.id.item_index_h_game_icon_2, R.id.item_index_h_game_icon_3)
        val nameResIds = intArrayOf(R.id.item_index_h_game_name_1, R.id.item_index_h_game_name_2, R.id.item_index_h_game_name_3)
        val discountIds = intArrayOf(R.id.item_index_h_game_discount_1, R.id.item_index_h_game_discount_2, R.id.item_index_h_game_discount_3)
        for (i in 0..2) {
            holder.setVisible(holderResIds[i], i < show_num)
            if (i < show_num) {
                val hIcon = holder.getView<ImageView>(iconResIds[i])
                val hName = holder.getView<TextView>(nameResIds[i])
                val discountView = holder.getView<GameDiscountView>(discountIds[i])
                val tag = recommendGames[i]
                if (tag != null) {
                    ImageLoader.loadAppIcon(context, hIcon, tag.iconUrl)
                    hName.text = tag.name
                    discountView.bindDiscount(tag, false)
                }
            }
        }

        val moreView = holder.getView<View>(R.id.iigs_tv_more_game)
        // The more link shows only when there are at least three games, that is, when every slot
        // is filled.
        moreView.visibility = if (show_num < 3) View.GONE else View.VISIBLE

        val layoutGame1 = holder.getView<View>(R.id.layout_h_game_1)
        val layoutGame2 = holder.getView<View>(R.id.layout_h_game_2)
        val layoutGame3 = holder.getView<View>(R.id.layout_h_game_3)
        val tvMore = holder.getView<View>(R.id.iigs_tv_more_game)
        // Each slot uses a different listener class, MultiClickListener 4, ActionClickListener2 3
        // and CardClickListener 4, and each gets the section and this provider.
        layoutGame1.setOnClickListener(
            MultiClickListener(
                4,
                indexTO,
                this
            )
        )
        layoutGame2.setOnClickListener(
            ActionClickListener2(
                3,
                indexTO,
                this
            )
        )
        layoutGame3.setOnClickListener(
            CardClickListener(
                4,
                indexTO,
                this
            )
        )
        // The more link uses ActionClickListener type 0, which opens GameListActivity with this
        // section's category or tag id, title and game source type.
        tvMore.setOnClickListener(
            ActionClickListener(
                0,
                this,
                indexTO
            )
        )
    }
}
