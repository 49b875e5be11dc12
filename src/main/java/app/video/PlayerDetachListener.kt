/*
 * Watches RecyclerView children leaving the window; assistWith registers it with the activity it
 * found, which may be null. Attaching does nothing. On detach, a player in the item is examined
 * only if its state is neither 0 nor 7, it is visible and it is not fullscreen.
 */
package app.video

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dorrevik.syg.R
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import com.evledex.video.VideoPlayer

class PlayerDetachListener(private val activity: Activity?) : RecyclerView.OnChildAttachStateChangeListener {


    private val playerViewId = R.id.video_player_layout

    override fun onChildViewAttachedToWindow(view: View) {

    }

    override fun onChildViewDetachedFromWindow(view: View) {
        view.findViewById<VideoPlayer>(playerViewId)?.also { player ->
            if (player.currentPlayer.currentState == 0 ||
                    player.currentPlayer.currentState == 7) return
            if (player.visibility != View.VISIBLE) return
            if (player.isIfCurrentIsFullscreen) return
            // With a null activity, which assistWith passes for owners that are neither a Fragment
            // nor a ComponentActivity, nothing further happens.
            activity?.also { aa ->
                GSYVideoManager.SMALL_ID
                // Looks in the activity's content root, where a separate player with id GSYVideoManager.FULLSCREEN_ID
                // may be attached.
                val vp: ViewGroup = CommonUtil.scanForActivity(aa).findViewById(android.R.id.content)
                val full = vp.findViewById<View>(GSYVideoManager.FULLSCREEN_ID)
                if (full != null) full as GSYVideoPlayer
            }
        }


    }

}
