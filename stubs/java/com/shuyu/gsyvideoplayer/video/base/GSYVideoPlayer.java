// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer); not the real library.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/** A video player with its current state. */
public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer {

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** The fullscreen copy while one is shown, else this player. */
    public GSYVideoPlayer getCurrentPlayer() {
        ViewGroup content = getContentView();
        View full = content == null ? null : content.findViewById(getFullId());
        if (full instanceof GSYVideoPlayer) {
            return (GSYVideoPlayer) full;
        }
        return this;
    }
}
