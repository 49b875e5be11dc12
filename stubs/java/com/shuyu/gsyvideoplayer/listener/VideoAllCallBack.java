// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer); not the real library.
package com.shuyu.gsyvideoplayer.listener;

/** Player events; the extra objects are the title and the player. */
public interface VideoAllCallBack {

    void onPrepared(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}
