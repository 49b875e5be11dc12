// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer); not the real library.
package com.shuyu.gsyvideoplayer.utils;

/** Turns the screen with the device for fullscreen playback; the stand-in never turns it. */
public class OrientationUtils {

    private boolean enable = true;

    /** Turns back to portrait; returns the delay in ms before the player layout may be restored. */
    public int backToProtVideo() {
        return 0;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void releaseListener() {
    }
}
