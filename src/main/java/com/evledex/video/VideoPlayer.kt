/*
 * A list-friendly video view built on StandardGSYVideoPlayer that shows a Glide-loaded cover,
 * hides its controls during playback, and mirrors a mute flag into the shared PlayerManager
 * config. init applies the player options, wires the fullscreen and mute buttons, and attaches a
 * PlayerCallback that saves and restores playback position in VideoHistory, keyed by videoId.
 * Going fullscreen produces a second VideoPlayer, and restoreFullscreen copies the cover, videoId
 * and mute flag onto it. Taps and seeks set userInteracting, and only changeUiToNormal clears it.
 * While it is set, the playing and buffering states stop hiding the bottom bar and start button.
 */
package com.evledex.video

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import com.bumptech.glide.Glide
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.utils.Debuger
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import app.config.AppHelper
import player.PlayerManager
import com.dorrevik.syg.R.drawable as Drawables
import com.dorrevik.syg.R.id as Ids
import com.dorrevik.syg.R.layout as Layouts
import app.video.VideoHistory

class VideoPlayer : StandardGSYVideoPlayer {

    constructor(context: Context) : super(context)

    constructor(context: Context, fullFlag: Boolean?) : super(context, fullFlag)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Every assignment runs this setter, even with an unchanged value. It writes muted into
     * PlayerManager.config(), notifies volumeListener if one is set, and swaps the mute icon. That
     * is why callers reassign the current value to re-push it.
     */
    private var volumeMute = true
        set(value) {
            field = value
            val config = PlayerManager.config()
            config.muted = field
            config.volumeListener?.onMuteChanged(field)
            muteButton?.setImageResource(if (value) Drawables.ic_volume_off else Drawables.ic_volume_on)
        }

    var videoId: Long = 0

    var thumbUrl: String? = null

    var thumbImageView: ImageView? = null

    var muteButton: ImageView? = null

    private var userInteracting = false

    private val placeholderColor = android.R.color.black

    override fun init(context: Context) {
        super.init(context)

        this.thumbImageView = findViewById(Ids.thumbImage)
        this.muteButton = findViewById(Ids.video_mute)
        // A state of -1 is accepted alongside normal and error, so the cover also shows before any
        // state has been set.
        if (mThumbImageViewLayout != null && (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.visibility = View.VISIBLE
        }

        // build(this) applies these options to this player, and the callback keeps a reference to
        // it for history and mute handling.
        GSYVideoOptionBuilder()
            .setIsTouchWiget(false)
            .setCacheWithPlay(true)
            .setRotateViewAuto(true)//设置自动旋转
            .setLockLand(true)//设置是否需要横屏锁定功能
            .setShowFullAnimation(true)//设置全屏动画
            .setAutoFullWithSize(true)//是否根据视频属性自动选择横竖屏全屏。浏览器模式，horizontal 模式不生效
            .setNeedLockFull(true)
            .setDismissControlTime(3000)
            .setVideoAllCallBack(PlayerCallback(context, this))
            .build(this)


        titleTextView.visibility = View.GONE

        //设置返回键
        backButton.visibility = View.GONE

        // Replaces the library's fullscreen click so the new fullscreen player receives this
        // player's cover, id and mute state.
        getFullscreenButton().setOnClickListener { restoreFullscreen(this) }

        this.muteButton?.setOnClickListener { onMuteClick(this) }

        // Each newly initialised player starts muted, which also sets the matching icon.
        applyMute(this, true)
    }

    fun setThumbImage(url: String?) {
        thumbUrl = url
        // Throws if the layout has no thumbImage view. The black color is shown both while loading
        // and when loading fails.
        Glide.with(context).load(url).placeholder(placeholderColor).error(placeholderColor).into(thumbImageView!!)
    }

    override fun onClickUiToggle(e: MotionEvent) {
        // With fullscreen locked, a tap only reveals the lock button. It skips the normal toggle
        // and leaves userInteracting unchanged.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, View.VISIBLE)
            return
        }
        // user is interacting with the player UI, disallow to hide it
        userInteracting = true

        super.onClickUiToggle(e)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // user is interacting with the player UI, disallow to hide it
        userInteracting = true
        super.onStartTrackingTouch(seekBar)
    }

    override fun startWindowFullscreen(context: Context, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer {
        val gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar)
        // Throws ClassCastException if the fullscreen player is not a VideoPlayer.
        val player = gsyBaseVideoPlayer as VideoPlayer
        player.setThumbImage(thumbUrl)
        return gsyBaseVideoPlayer
    }

    override fun getLayoutId() = Layouts.video_player_layout

    /**
     * Preparing always hides the controls, whether or not the user has interacted.
     */
    override fun changeUiToPreparingShow() {
        super.changeUiToPreparingShow()
        Debuger.printfLog("Sample changeUiToPreparingShow")
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)

    }

    override fun changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow()
        Debuger.printfLog("Sample changeUiToPlayingBufferingShow")
        // Once the user has tapped or seeked, the controls shown by super are left visible until
        // changeUiToNormal resets the flag.
        if (!userInteracting) {
            setViewShowState(mBottomContainer, View.INVISIBLE)
            setViewShowState(mStartButton, View.INVISIBLE)
        }
    }

    override fun changeUiToNormal() {
        super.changeUiToNormal()
        // allow to hide the player UI when not playing
        userInteracting = false
    }

    /**
     * Pause and completion always hide the bottom bar, ignoring userInteracting.
     */
    override fun changeUiToPauseShow() {
        super.changeUiToPauseShow()
        setViewShowState(mBottomContainer, View.INVISIBLE)
    }

    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        Debuger.printfLog("Sample changeUiToPlayingShow")
        if (!userInteracting) {
            setViewShowState(mBottomContainer, View.INVISIBLE)
            setViewShowState(mStartButton, View.INVISIBLE)
        }
    }

    override fun changeUiToCompleteShow() {
        super.changeUiToCompleteShow()
        setViewShowState(mBottomContainer, View.INVISIBLE)
    }

    override fun setViewShowState(view: View, visibility: Int) {
        // the cover layout is only ever shown here; hiding it is done manually once the surface is ready
        if (view !== mThumbImageViewLayout || visibility == View.VISIBLE) {
            super.setViewShowState(view, visibility)
        }
    }

    override fun updateStartImage() {
        if (mStartButton is ImageView) {
            val imageView = mStartButton as ImageView
            // In the normal state, a videoId already in the watched history shows the replay icon
            // instead of start. Other states, such as paused or preparing, fall through to the
            // start icon.
            val res = when (mCurrentState) {
                CURRENT_STATE_PLAYING -> Drawables.ic_video_pause
                CURRENT_STATE_ERROR -> Drawables.video_click_error_selector
                CURRENT_STATE_AUTO_COMPLETE -> Drawables.ic_video_replay
                CURRENT_STATE_NORMAL -> {
                    if (VideoHistory.getInstance(context).watched.contains(videoId)) {
                        Drawables.ic_video_replay
                    } else {
                        Drawables.ic_video_start
                    }
                }
                else -> Drawables.ic_video_start
            }
            imageView.setImageResource(res)
        }
    }

    /**
     * Defers loading the source until playback starts. The tag and position identify this item
     * among others, and re-applying mCurrentState refreshes the UI for the new setup.
     */
    fun setUpLazyPlay(position: Int, title: String?, url: String?, tag: String) {
        setUpLazy(url, true, null, null, title)
        setPlayTag(tag)
        setPlayPosition(position)
        setStateAndUi(mCurrentState)
    }

    override fun startAfterPrepared() {
        super.startAfterPrepared()
        Debuger.printfLog("Sample startAfterPrepared")
        setViewShowState(mBottomContainer, View.INVISIBLE)
        setViewShowState(mStartButton, View.INVISIBLE)
        // Once playback starts, only the thin bottom progress bar stays visible.
        setViewShowState(mBottomProgressBar, View.VISIBLE)
    }

    override fun onSurfaceAvailable(surface: Surface) {
        super.onSurfaceAvailable(surface)
        // With the TEXTURE render type the cover is not hidden here. It waits for
        // onSurfaceUpdated, when a frame has been drawn.
        if (GSYVideoType.getRenderType() != GSYVideoType.TEXTURE) {
            if (mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == View.VISIBLE) {
                mThumbImageViewLayout.visibility = View.INVISIBLE
            }
        }
    }

    override fun onSurfaceUpdated(surface: Surface) {
        super.onSurfaceUpdated(surface)
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.visibility == View.VISIBLE) {
            mThumbImageViewLayout.visibility = View.INVISIBLE
        }
    }

    override fun clearFullscreenLayout() {
        // Exits early while the fullscreen animation is still running, leaving fullscreen state
        // untouched.
        if (!mFullAnimEnd) {
            return
        }
        var delay: Int
        mIfCurrentIsFullscreen = false

        if (mOrientationUtils != null) {
            // The delay returned by the orientation helper decides when backToNormal runs. The
            // helper is then disabled, released and dropped.
            delay = mOrientationUtils.backToProtVideo()
            mOrientationUtils.isEnable = false
            if (mOrientationUtils != null) {
                mOrientationUtils.releaseListener()
                mOrientationUtils = null
            }
        } else {
            delay = 0
        }

        val contentView = CommonUtil.scanForActivity(context).findViewById<View>(android.R.id.content) as ViewGroup
        // Finds the fullscreen player in the activity content by its id and clears its fullscreen
        // flag as well.
        val vp = contentView.findViewById<View>(getFullId())
        if (vp != null) {
            (vp as VideoPlayer).mIfCurrentIsFullscreen = false
        }
        if (!mShowFullAnimation) {
            delay = 0
        }
        // For example, a returned delay of 500 with animation on runs backToNormal 500 ms later.
        // With animation off or no orientation helper, it runs at once.
        if (delay == 0) {
            backToNormal()
        } else {
            postDelayed({ backToNormal() }, delay.toLong())
        }
    }

    override fun showSmallVideo(size: Point, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer {
        val svp = super.showSmallVideo(size, actionBar, statusBar) as VideoPlayer
        svp.mStartButton.visibility = View.GONE
        // With the reference nulled, updateStartImage's ImageView check fails on the small player,
        // so it never changes an icon there.
        svp.mStartButton = null
        return svp
    }

    override fun cloneParams(from: GSYBaseVideoPlayer, to: GSYBaseVideoPlayer) {
        super.cloneParams(from, to)

        from as VideoPlayer
        to as VideoPlayer


        // Carries the full-animation setting over, so clearFullscreenLayout on the copy keeps the
        // same delay behaviour. Both casts throw if either player is not a VideoPlayer.
        to.mShowFullAnimation = from.mShowFullAnimation
    }

    companion object {
        private const val INITIAL_STATE = 0

        fun restoreFullscreen(source: VideoPlayer) {
            // Opens fullscreen without an action bar and with a status bar.
            val targetP = source.startWindowFullscreen(source.context, false, true) as VideoPlayer
            targetP.setThumbImage(source.thumbUrl)
            targetP.videoId = source.videoId
            // Goes through the setter, so the shared config and the fullscreen player's icon both
            // reflect the copied state.
            targetP.volumeMute = source.volumeMute
        }

        private fun onMuteClick(source: VideoPlayer) {
            Log.d("videoPlayer", "click mute=${source.volumeMute}")
            source.volumeMute = !source.volumeMute
        }

        fun applyMute(player: VideoPlayer, mute: Boolean) {
            player.volumeMute = mute
        }
    }

    /**
     * Connects library playback events to the VideoHistory singleton and to the mute state of the
     * player it was created for.
     */
    private class PlayerCallback(private val context: Context, private val player: VideoPlayer) : AppHelper() {
        override fun onPlayStart(vararg objects: Any) {
            VideoHistory.getInstance(context).savePosition(true)
        }

        override fun onPlayStop(vararg objects: Any) {
            VideoHistory.getInstance(context).savePosition(false)
        }

        override fun restorePlayPosition(vararg objects: Any) {
            val history = VideoHistory.getInstance(context)
            val videoId = player.videoId
            // Locking the history instance keeps setting currentVideoId and choosing the start
            // seek together. Cached values of 2000 or less restart from 0: 1500 gives 0, 45000
            // gives 45000, and a missing entry gives 0.
            synchronized(history) {
                history.currentVideoId = videoId
                val rp = history.seekCache[videoId] ?: 0L
                history.seekAtStart(if (rp > 2000) rp else 0L)
            }
        }

        override fun onPrepared(url: String, vararg objects: Any) {
            Log.d("videoPlayer", "onPrepared setVolume ${player.volumeMute}")
            // Re-pushes the current mute value once the media is ready.
            applyMute(player, player.volumeMute)
        }

        override fun onEnterFullscreen(url: String, vararg objects: Any) {
            Log.d("videoPlayer", "onEnterFullScreen ${player.volumeMute}")
            // Throws if no extra argument is passed or if the first one is not a String.
            player.currentPlayer.titleTextView.text = objects[0] as String
        }

        override fun onQuitFullscreen(url: String, vararg objects: Any) {
            Log.d("videoPlayer", "onQuitFullscreen setVolume ${player.volumeMute}")
            // Leaving fullscreen always mutes the inline player, whatever the fullscreen player's
            // mute state was.
            applyMute(player, true)
        }
    }

}
