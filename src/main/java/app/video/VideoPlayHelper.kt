/*
 * Sets up RecyclerView video autoplay and player-wide settings. assistWith attaches a lifecycle
 * observer and points Glide's URL loading at an OkHttp client with 15-second timeouts, the
 * delegating trust manager and VideoInterceptor. It then adds the detach and scroll listeners that
 * drive pausing and delayed starts. The visibility strategies turn the visible share of a player
 * into the score PlayScrollListener acts on. pauseAll saves the current position through
 * VideoHistory before notifying the active player listener.
 */
package app.video

import android.annotation.SuppressLint
import android.graphics.Rect
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager
import com.shuyu.gsyvideoplayer.player.PlayerFactory
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.evledex.video.AssistLifecycleObserver
import com.evledex.video.VideoPlayer
import okhttp3.OkHttpClient
import java.io.InputStream
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

/**
 * 列表停止滚动时按可见比例自动播放 VideoPlayer
 */
@SuppressLint("StaticFieldLeak")
object VideoPlayHelper {


    /**
     * 使lifecycleOwner(Fragment或Activity)随生命周期管理视频播放状态
     */
    @SuppressLint("NotifyDataSetChanged")
    @JvmStatic
    fun assistWith(lifecycleOwner: LifecycleOwner, recyclerView: RecyclerView, viewTypes: IntArray,
                   playableStrategy: PlayableStrategy) {

        var latestAct: ComponentActivity? = null

        AssistLifecycleObserver().also { observer ->
            lifecycleOwner.lifecycle.addObserver(observer)
            // requireActivity throws if the Fragment is not attached. Other kinds of owner leave
            // latestAct null, which skips the Glide setup and gives the detach listener no
            // activity.
            latestAct = if (lifecycleOwner is Fragment) lifecycleOwner.requireActivity()
            else if (lifecycleOwner is ComponentActivity) lifecycleOwner else null

            latestAct?.also { activity ->
                try {
                    @SuppressLint("CustomX509TrustManager")
                    val trustManager = TrustAllCertsManager()
                    // 创建一个包含自定义 TrustManager 的 SSLContext
                    val trustAllCerts = arrayOf<TrustManager>(trustManager)
                    val sslContext = SSLContext.getInstance("SSL")
                    sslContext!!.init(null, trustAllCerts, SecureRandom())
                    val sslSocketFactory = sslContext.socketFactory
                    val okhttpClient = OkHttpClient.Builder().apply {
                        connectTimeout(15, TimeUnit.SECONDS)
                        readTimeout(15, TimeUnit.SECONDS)
                        sslSocketFactory(sslSocketFactory, trustManager as X509TrustManager)
                        addInterceptor(VideoInterceptor())
                    }.build()
                    val factory = OkHttpUrlLoader.Factory(okhttpClient)
                    // 将自定义的OkHttpClient注册到Glide
                    Glide.get(activity).registry.replace(GlideUrl::class.java, InputStream::class.java, factory);
                } catch (e: Exception) {
                    // Any failure is printed and swallowed, and the listeners below are still
                    // added.
                    e.printStackTrace()
                }
            }
        }



        // Each call adds new listeners, so calling it twice for one RecyclerView registers both
        // listeners twice.
        recyclerView.addOnChildAttachStateChangeListener(PlayerDetachListener(latestAct))


        recyclerView.addOnScrollListener(
                PlayScrollListener(recyclerView, viewTypes, playableStrategy)
        )


    }

    @JvmStatic
    fun configure() {
        GSYVideoType.setShowType(0)
        IjkPlayerManager.setLogLevel(6)
        PlayerFactory.setPlayManager(IjkPlayerManager::class.java)

        val item = VideoOptionModel("enable-accurate-seek", 1)
        val optionList: MutableList<VideoOptionModel> = ArrayList()
        optionList.add(item)
        // Passes a one-element list with accurate seeking on; VideoHistory.seekAtStart later
        // passes its own one-element list.
        GSYVideoManager.instance().setOptionModelList(optionList)

    }


    // 低 52 位取 videoId，高 12 位取 position
    @JvmStatic
    fun makeVideoId(videoId: Long, position: Long): Long {
        // Example: makeVideoId(123, 2) gives 123 or (2 shl 52) = 9007199254741115. The position is
        // masked to 12 bits, so 4097 is stored as 1, and an id wider than 52 bits loses its high
        // bits.
        val id = (videoId and 0xfffffffffffffL) or ((position and 0xfffL) shl 52)
        println("makeVideoId: $videoId,$position ==> $id")
        return id
    }

    fun pauseAll() {
        // Reads instance directly, so nothing is saved if VideoHistory was never created.
        VideoHistory.instance?.savePosition(false)
        if (GSYVideoManager.instance().listener() != null) {
            GSYVideoManager.instance().listener().onVideoPause()
        }
    }

    // 根据播放器可见部分的比例返回 -1、0 或 1
    interface PlayableStrategy {
        fun score(player: VideoPlayer): Int
    }

    class HeightVisibilityStrategy : BaseVisibilityStrategy(true) {
        override fun measure(player: VideoPlayer, bounds: Rect): Pair<Int, Int> {
            return Pair(player.measuredHeight, bounds.height())
        }
    }

    class WidthVisibilityStrategy : BaseVisibilityStrategy(false) {
        override fun measure(player: VideoPlayer, bounds: Rect): Pair<Int, Int> {
            return Pair(player.measuredWidth, bounds.width())
        }
    }

    abstract class BaseVisibilityStrategy(private val heightBased: Boolean) : PlayableStrategy {
        override fun score(player: VideoPlayer): Int {
            val rect = Rect()
            // getLocalVisibleRect returns false when no part of the player is on screen, which
            // scores -1.
            if (!player.getLocalVisibleRect(rect)) return -1
            val (measure, hitMeasure) = measure(player, rect)
            // Example for a 400-pixel player: 150 visible is below 200 and gives -1, 300 gives 0,
            // and all 400 gives 1 only when heightBased. Width-based scoring never exceeds 0, so
            // PlayScrollListener never schedules a start from it.
            return if (hitMeasure < measure / 2) -1
            else {
                if (hitMeasure == measure && heightBased) 1 else 0
            }
        }

        abstract fun measure(player: VideoPlayer, bounds: Rect): Pair<Int, Int>

    }


    /**
     * PlayScrollListener posts this with a 400 ms delay. After startPlayLogic it calls
     * unsetRunning, if one was given, to clear the listener's pendingPlay.
     */
    class DelayedPlay(val player: GSYBaseVideoPlayer, private val unsetRunning: (() -> Unit)?) : Runnable {
        override fun run() {
            player.startPlayLogic()
            if (unsetRunning != null) unsetRunning.invoke()
        }
    }


}
