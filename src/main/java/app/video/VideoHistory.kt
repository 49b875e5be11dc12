/*
 * Keeps playback history in one lazily created instance: an LRU cache of resume positions keyed by
 * video id, a set of ids marked finished, and the current video id. The constructor loads saved
 * positions from private shared preferences. savePosition reads the position from
 * GSYVideoManager's current player and updates the cache and the finished set, while seekAtStart
 * passes a start offset to the player options.
 */
package app.video

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.collection.LruCache
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.model.VideoOptionModel

@SuppressLint("StaticFieldLeak")
class VideoHistory internal constructor(context: Context) {

    val seekCache by lazy(SeekCacheProvider)

    val watched = mutableSetOf<Long>()
    var currentVideoId: Long = 0

    init {
        context.getSharedPreferences("video_history", Context.MODE_PRIVATE).also { sp ->
            val seekStr = sp.getString("key_video_seek", "")
            if (!TextUtils.isEmpty(seekStr)) {
                // Stored as comma-separated id=position pairs: "12=3400,15=800" gives 12 to 3400
                // and 15 to 800. An item without "=" or with non-numeric parts throws.
                seekStr!!.split(",").forEach { item ->
                    val split = item.split("=")
                    seekCache.put(split[0].toLong(), split[1].toLong())
                }
            }
        }
    }


    companion object : SingletonHolder<VideoHistory, Context>(::VideoHistory) {
        fun getInstance(context: Context): VideoHistory {
            // Double-checked locking: the volatile read skips the lock once an instance exists,
            // and the re-check inside synchronized limits creator to one call.
            instance?.let { return it }
            return synchronized(this) {
                instance ?: creator(context).also { instance = it }
            }
        }
    }


    object SeekCacheProvider : () -> LruCache<Long, Long> {
        override fun invoke(): LruCache<Long, Long> {
            // Holds at most 50 entries and evicts the least recently used.
            return LruCache(50)
        }

    }


    @Synchronized
    fun savePosition(finished: Boolean) {
        // An id of 0 means no current video, so nothing is saved.
        if (currentVideoId == 0L) return
        val h = GSYVideoManager.instance().player
        if (h == null) {
            return
        }
        val position = h.currentPosition
        Log.d("VideoSeek", "savePosition $currentVideoId=$position")
        val seekAtStart = seekCache.get(currentVideoId) ?: 0
        if (h.isPlaying) {
            // While playing, an unfinished video keeps its position and a finished one loses its
            // entry; when not playing, only finishing clears it.
            putPosition(currentVideoId, if (!finished) position else 0)

        } else {

            if (finished) putPosition(currentVideoId, 0)
        }

        if (finished) watched += currentVideoId

    }


    fun seekAtStart(position: Long) {
        Log.d("VideoSeek", "seekTo $currentVideoId = $position")

        GSYVideoManager.instance().setOptionModelList(mutableListOf(VideoOptionModel("seek-at-start", position.toInt())))

    }


    fun putPosition(videoId: Long, position: Long) {
        // Non-positive positions remove the entry instead of storing it.
        if (position > 0) seekCache.put(videoId, position)
        else seekCache.remove(videoId)
    }


}
