/*
 * Binds a row, item type 11, from an IndexTO whose first specialTopicGames entry supplies
 * everything shown. If that game has a video URL, the static image is hidden and a lazily started
 * VideoPlayer is set up with a thumbnail, id and cache key. Otherwise the player is hidden and the
 * section picture is loaded with its own click handler. In both cases the game's icon, name,
 * discount, gift tags and outline are bound, and the whole row gets a MultiClickListener for that
 * game.
 */
package app.ui

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.common.CommonUtil2
import app.image.ImageLoader
import app.provider.ItemProvider
import app.ui.bargain.MultiClickListener
import app.ui.callbacks.ActionClickListener2
import app.util.UiUtils
import app.video.VideoPlayHelper
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dorrevik.syg.R
import com.evledex.tos.IndexTO
import com.evledex.uis.widget.GameDiscountView
import com.evledex.video.VideoPlayer

class ImageAdGameProvider : ItemProvider() {

    override fun getItemLayoutId(): Int {
        return R.layout.item_index_image_ad_game
    }

    override fun getItemType(): Int {
        return 11
    }

    override fun convert(holder: BaseViewHolder, data: MultiItemEntity) {
        val indexTO = data as IndexTO
        val context = holder.itemView.context
        val icon = holder.getView<ImageView>(R.id.item_index_image_game_icon)
        val gameName = holder.getView<TextView>(R.id.item_index_image_game_name)
        val discountView =
            holder.getView<GameDiscountView>(R.id.item_index_image_game_discount)
        val games = indexTO.specialTopicGames
        // A null or empty game list returns before any view is touched, so a recycled row keeps
        // whatever the previous bind left in it.
        if (games.isNullOrEmpty()) {
            return
        }
        val gameTO = games[0]
        if (gameTO != null) {
            if (!TextUtils.isEmpty(gameTO.videoUrl)) {
                // Each branch sets visibility for both the image and the player because views are
                // recycled, and a row that last showed a video may next bind a game without one.
                holder.setGone(R.id.item_index_image_game_image, false)
                val videoPlayer = holder.getView<VideoPlayer>(R.id.video_player_layout)
                videoPlayer.visibility = View.VISIBLE

                val url = gameTO.videoUrl ?: ""
                val temp = gameTO.videoScreenShotUrl
                // The cache key joins the layout position and the URL; for example position 4 with
                // url v.mp4 gives "4=v.mp4", so the same video at two positions gets two keys.
                val cacheKey = "${holder.layoutPosition}=$url"
                val title = indexTO.title

                videoPlayer.setThumbImage(temp)

                videoPlayer.videoId = VideoPlayHelper.makeVideoId(gameTO.id.toLong(), holder.bindingAdapterPosition.toLong())

                videoPlayer.setUpLazyPlay(
                    holder.bindingAdapterPosition,
                    title,
                    url,
                    cacheKey
                )
                UiUtils.setPlayerRoundOutline(videoPlayer, CommonUtil2.dpToPx(8f))
            } else {
                holder.setGone(R.id.video_player_layout, false)
                val image = holder.getView<ImageView>(R.id.item_index_image_game_image)
                image.visibility = View.VISIBLE
                ImageLoader.loadPlaceholderImage(context, image, indexTO.pictureUrl)
                // In the image branch only the picture gets ActionClickListener2 type 2; taps
                // elsewhere on the row go to the MultiClickListener set below.
                image.setOnClickListener(
                    ActionClickListener2(
                        2,
                        context,
                        gameTO
                    )
                )
            }
            ImageLoader.loadAppIcon(context, icon, gameTO.iconUrl)
            gameName.text = gameTO.name
            discountView.bindDiscount(gameTO, false)
            val giftTags = holder.getView<TextView>(R.id.item_index_image_game_gift_tags)
            UiUtils.showGameTags(context, giftTags, gameTO)
            val tag = holder.getView<TextView>(R.id.item_index_image_game_tag)
            tag.text = gameTO.outline
            holder.itemView.setOnClickListener(
                MultiClickListener(
                    3,
                    context,
                    gameTO
                )
            )
        }
    }
}
