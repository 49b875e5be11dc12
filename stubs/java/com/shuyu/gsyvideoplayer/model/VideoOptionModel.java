// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer); not the real library.
package com.shuyu.gsyvideoplayer.model;

/** One option for the player engine, such as "seek-at-start". */
public class VideoOptionModel {
    private final String name;
    private final int value;

    public VideoOptionModel(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
