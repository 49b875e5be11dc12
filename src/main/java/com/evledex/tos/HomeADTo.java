package com.evledex.tos;

import java.util.List;

public class HomeADTo {
    private int id;
    private String type;
    private String pictureUrl;
    private String jumpType;
    private long appId;
    private String link;
    private long startTime;
    private long endTime;
    private String copy;
    private List<MiniGameTO> miniGameList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getCopy() {
        return copy;
    }

    public void setCopy(String copy) {
        this.copy = copy;
    }

    public List<MiniGameTO> getMiniGameList() {
        return miniGameList;
    }

    public void setMiniGameList(List<MiniGameTO> miniGameList) {
        this.miniGameList = miniGameList;
    }

}
