// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.mobileqq.triton.model;

public class DebugConfig {
    public final boolean isDebug;
    public final long presentDetectInterval;
    public final long noPresentDurationLimit;
    public final int frameNoChangeLimit;
    public final int noPresentTouchLimit;
    public final boolean premultipliedAlpha;
    public final boolean jalnoTecEnabled;

    public DebugConfig(boolean isDebug, long presentDetectInterval, long noPresentDurationLimit, int frameNoChangeLimit,
                       int noPresentTouchLimit, boolean premultipliedAlpha, boolean jalnoTecEnabled) {
        this.isDebug = isDebug;
        this.presentDetectInterval = presentDetectInterval;
        this.noPresentDurationLimit = noPresentDurationLimit;
        this.frameNoChangeLimit = frameNoChangeLimit;
        this.noPresentTouchLimit = noPresentTouchLimit;
        this.premultipliedAlpha = premultipliedAlpha;
        this.jalnoTecEnabled = jalnoTecEnabled;
    }
}
