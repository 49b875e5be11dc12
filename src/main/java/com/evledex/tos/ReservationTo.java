package com.evledex.tos;

public class ReservationTo {
    private String icon;
    private String appName;
    private String rewardName;
    private boolean isSignUP;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getRewardName() {
        return rewardName;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public boolean isSignUP() {
        return isSignUP;
    }

    public void setSignUP(boolean isSignUP) {
        this.isSignUP = isSignUP;
    }

}
