// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer); not the real library.
package com.shuyu.gsyvideoplayer.player;

/** The media engine behind the players. */
public interface IPlayerManager {
    long getCurrentPosition();

    boolean isPlaying();
}
