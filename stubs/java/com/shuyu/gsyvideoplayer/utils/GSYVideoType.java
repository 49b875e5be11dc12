// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer); not the real library.
package com.shuyu.gsyvideoplayer.utils;

/** Global display settings of the players: the scale type and the render view kind. */
public class GSYVideoType {

    /** Video drawn on a TextureView. */
    public static final int TEXTURE = 0;

    private static int showType = 0;
    private static int renderType = TEXTURE;

    public static int getShowType() {
        return showType;
    }

    public static void setShowType(int type) {
        showType = type;
    }

    public static int getRenderType() {
        return renderType;
    }
}
