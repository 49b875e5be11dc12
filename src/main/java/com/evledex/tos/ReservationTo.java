/*
 * Holds one game reservation: its app id, icon, name, reward name, a sign-up flag and the activity
 * id. rewardName, isSignUP and activityId have no setters, so they keep the values the object was
 * built with, and isSignUP is false by default.
 */
package com.evledex.tos;

/**
 * 预约游戏
 */
public class ReservationTo {
    private long appId;
    private String icon;
    private String appName;
    private String rewardName;
    private boolean isSignUP;
    private long activityId;

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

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

    public boolean isSignUP() {
        return isSignUP;
    }


    /** The reservation activity's id; its page is AppUrls.ApiUrls.activityUrl + this id. */
    public long getActivityId() {
        return activityId;
    }
}
