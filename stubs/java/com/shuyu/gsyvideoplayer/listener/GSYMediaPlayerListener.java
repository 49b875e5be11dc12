// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer); not the real library.
package com.shuyu.gsyvideoplayer.listener;

/** The player view that owns the playing media. */
public interface GSYMediaPlayerListener {
    void onVideoPause();

    void onVideoResume();
}
