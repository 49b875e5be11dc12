/*
 * Picks which video player in a RecyclerView should start once the list settles. Both scroll
 * callbacks lead to checkVisibleVideos, which walks the visible adapter positions and asks the
 * PlayableStrategy to score each visible player. Depending on the score it pauses everything,
 * schedules a start 400 ms later, or stops the scan. The pendingPlay field and the main-thread
 * handler are shared with ResetPendingCallback, which clears pendingPlay after the delayed start
 * has run, so this listener queues at most one start at a time.
 */
package app.video

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dorrevik.syg.R
import com.evledex.video.VideoPlayer

class PlayScrollListener(private val recyclerView: RecyclerView, private val itemViewTypes: IntArray,
                         private val strategy: VideoPlayHelper.PlayableStrategy) : RecyclerView.OnScrollListener() {

    private val playerViewId = R.id.video_player_layout
    var pendingPlay: VideoPlayHelper.DelayedPlay? = null
    private val handler = Handler(Looper.getMainLooper())
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // Only a list that has come to rest triggers the scan; dragging and settling states are
        // ignored.
        if (RecyclerView.SCROLL_STATE_IDLE != newState) return

        checkVisibleVideos()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Only zero-delta calls run the check; RecyclerView sends these after a layout changes the
        // visible range, such as on first display, not while the user scrolls.
        if (dx != 0 || dy != 0) return
        checkVisibleVideos()
    }


    // 防止频繁触发自动播放请求
    @Suppress("DiscouragedApi")
    fun checkVisibleVideos() {
        // Requires a LinearLayoutManager or a subclass; any other manager throws
        // ClassCastException here.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        // Example: first visible 3 and last visible 5 gives 3 positions, 3 to 5; a position with
        // no laid-out holder is skipped.
        val visibleItemCount = layoutManager.findLastVisibleItemPosition() - firstVisibleItemPosition + 1
        (0 until visibleItemCount).run {

            forEach { i ->
                recyclerView.findViewHolderForAdapterPosition(firstVisibleItemPosition + i)?.also { holder: RecyclerView.ViewHolder ->
                    if (itemViewTypes.isNotEmpty() && holder.itemViewType !in itemViewTypes) return@forEach
                    val view = holder.itemView

                    view.findViewById<VideoPlayer>(playerViewId)?.also { player ->

                        if (player.visibility != View.VISIBLE) return@forEach
                        val score = strategy.score(player)
                        val playing = !(player.currentPlayer.currentState == 0 ||
                                player.currentPlayer.currentState == 7)
                        // A plain return leaves checkVisibleVideos entirely, so later items are
                        // not scored, while return@forEach skips only this item. A score of 0
                        // stops the scan only when this player is already playing.
                        when (score) {
                            -1 -> if (playing) VideoPlayHelper.pauseAll()
                            1 -> {
                                // Only ids missing from the watched set, which savePosition fills
                                // when finished is true, get an automatic start.
                                if (player.videoId !in VideoHistory.getInstance(recyclerView.context).watched) {
                                    // A player that is already playing stops the scan, except in
                                    // state 5, where a start is still scheduled.
                                    if (playing && player.currentState != 5) return
                                    // Cancels a pending start for another player; a pending start
                                    // for this same player is kept and nothing new is posted.
                                    if (pendingPlay?.let { pending ->
                                            if (pending.player != player) {
                                                handler.removeCallbacks(pending)
                                                pendingPlay = null
                                            }
                                            pending.player == player
                                        } == true) return
                                    // The callback clears pendingPlay after startPlayLogic, so a
                                    // later scan can schedule again.
                                    ResetPendingCallback(this@PlayScrollListener).apply {
                                        pendingPlay = VideoPlayHelper.DelayedPlay(player, this)
                                        handler.postDelayed(pendingPlay!!, 400)
                                    }
                                    return
                                } else if (player.isInPlayingState) {
                                    val videoId = player.videoId
                                    Log.i("playHelper", "watched but replaying " +
                                            Pair(videoId and 0xfffffffffffffL, (videoId and 0xfffffffffffffL.inv()) shr 52))
                                    return
                                } else {
                                    val videoId = player.videoId
                                    Log.i("playHelper", "skip watched video " +
                                            Pair(videoId and 0xfffffffffffffL, (videoId and 0xfffffffffffffL.inv()) shr 52))
                                }
                            }
                            else -> if (player.isInPlayingState) return
                        }
                    }
                }

            }
        }
    }
}
