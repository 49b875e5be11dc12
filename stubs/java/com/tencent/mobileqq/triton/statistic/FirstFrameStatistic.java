// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.mobileqq.triton.statistic;

/** Timing of a game's first frame. */
public class FirstFrameStatistic {
    public final long timeStamp;
    public final long costTime;

    public FirstFrameStatistic(long timeStamp, long costTime) {
        this.timeStamp = timeStamp;
        this.costTime = costTime;
    }
}
