package video

import com.shuyu.gsyvideoplayer.GSYVideoManager

/**
 * 视频播放的暂停控制。
 */
object PlaybackController {

    /** Pauses whatever player is playing. */
    @JvmStatic
    fun pauseAll() {
        GSYVideoManager.onPause()
    }
}
