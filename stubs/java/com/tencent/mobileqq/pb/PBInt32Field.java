// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.mobileqq.pb;

/** An int field of a protobuf message: the value in {@code a}, set only once flagged. */
public class PBInt32Field {
    public int a;
    private boolean has;

    public void setHasFlag(boolean has) {
        this.has = has;
    }

    public boolean has() {
        return has;
    }
}
