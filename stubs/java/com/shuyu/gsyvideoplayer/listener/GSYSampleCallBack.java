// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer); not the real library.
package com.shuyu.gsyvideoplayer.listener;

/** A VideoAllCallBack that does nothing; subclasses override the events they want. */
public class GSYSampleCallBack implements VideoAllCallBack {

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
