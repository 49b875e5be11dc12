package player

import android.app.Activity
import android.view.ViewGroup
import com.shuyu.gsyvideoplayer.GSYVideoManager

/**
 * 视频播放器的全局管理。
 */
object PlayerManager {

    /**
     * Back leaves the fullscreen copy of a player if one is shown, and then consumes the press.
     */
    @JvmStatic
    fun handleBack(activity: Activity): Boolean {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return false
        val full = content.findViewById<android.view.View>(GSYVideoManager.FULLSCREEN_ID) ?: return false
        (full.parent as? ViewGroup)?.removeView(full)
        return true
    }

    /** The shared player settings: the mute state, and who hears of its changes. */
    class Config {
        @JvmField
        var muted = true

        @JvmField
        var volumeListener: VolumeListener? = null
    }

    interface VolumeListener {
        fun onMuteChanged(muted: Boolean)
    }

    private val config = Config()

    @JvmStatic
    fun config(): Config = config

    /** The media engine the players share. */
    @JvmStatic
    fun currentPlayer(): GSYVideoManager = GSYVideoManager.instance()

    @JvmStatic
    fun release() {
        GSYVideoManager.releaseAllVideos()
    }
}
