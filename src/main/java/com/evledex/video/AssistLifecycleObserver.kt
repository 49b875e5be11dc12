/*
 * Ties the shared player to an owner's lifecycle: resume notifies the current player's listener,
 * pause pauses all playback, and destroy saves the history position and then releases the player.
 */
package com.evledex.video

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.video.VideoHistory
import video.PlaybackController
import player.PlayerManager

class AssistLifecycleObserver : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        // 正在播放时通知监听者恢复播放
        if (PlayerManager.currentPlayer().isPlaying&&PlayerManager.currentPlayer().listener()!=null){
            PlayerManager.currentPlayer().listener().onVideoResume()
        }
    }

    override fun onPause(owner: LifecycleOwner) {
        PlaybackController.pauseAll()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        VideoHistory.instance?.savePosition(false)
        PlayerManager.release()
    }
}
