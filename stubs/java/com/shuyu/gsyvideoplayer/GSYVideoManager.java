// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer); not the real library.
package com.shuyu.gsyvideoplayer;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.player.IPlayerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the one media engine the players share. The stand-in has no engine: there is no player
 * and no playing view, and the options are only kept.
 */
public class GSYVideoManager {

    /** View id of the fullscreen copy of a player. */
    public static final int FULLSCREEN_ID = View.generateViewId();

    /** View id of the small-window copy of a player. */
    public static final int SMALL_ID = View.generateViewId();

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private List<VideoOptionModel> optionModelList = new ArrayList<>();

    private GSYMediaPlayerListener listener;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** The player view that owns the playing media; none here. */
    public GSYMediaPlayerListener listener() {
        return listener;
    }

    /** The media engine; none here. */
    public IPlayerManager getPlayer() {
        return null;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    /** Whether media is playing; the stand-in never plays. */
    public boolean isPlaying() {
        return false;
    }

    /** Pauses the player that owns the playing media. */
    public static void onPause() {
        if (INSTANCE.listener != null) {
            INSTANCE.listener.onVideoPause();
        }
    }

    /** Lets go of the playing media and its player. */
    public static void releaseAllVideos() {
        INSTANCE.listener = null;
    }
}
