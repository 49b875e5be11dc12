/*
 * Holds a single flag that is read with isAppCharged() and set with setAppCharged, and stays false
 * until set.
 */
package com.evledex.tos;

/**
 * app内自动充值游戏
 */
public class RechargeStatusTO {

    private boolean isAppCharged;

    public boolean isAppCharged() {
        return isAppCharged;
    }

    public void setAppCharged(boolean appCharged) {
        isAppCharged = appCharged;
    }
}
