/*
 * Holds settings values: a developer page URL, a flag for showing the cooperating-games help
 * center, and a flag for channel-name registration.
 */
package com.evledex.tos;

public class SettingTo {
    //开发者网页
    private String pageUrl;
    //显示合作游戏帮助中心
    private int showCooperateGame;
    private boolean channelNameRegist;

    public boolean isChannelNameRegist() {
        return channelNameRegist;
    }

    public void setChannelNameRegist(boolean channelNameRegist) {
        this.channelNameRegist = channelNameRegist;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    /**
     * Returns true only when the stored int is exactly 1; 0, 2 or -1 all read as false.
     */
    public boolean getShowCooperateGame() {
        return showCooperateGame == 1;
    }

    public void setShowCooperateGame(int showCooperateGame) {
        this.showCooperateGame = showCooperateGame;
    }
}
