package com.evledex.tos;

/**
 * 搜索联想游戏
 */
public class SimpleGameTO {
    private int appId;
    private String name;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
