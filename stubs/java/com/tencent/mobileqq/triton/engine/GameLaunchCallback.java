// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.mobileqq.triton.engine;

import com.tencent.mobileqq.triton.statistic.FirstFrameStatistic;

public interface GameLaunchCallback {
    void onFirstFrame(FirstFrameStatistic statistic);
}
