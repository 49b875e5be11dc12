/*
 * Holds the splash-screen ad: a type string, an app id, a link and a picture URL, all of them
 * settable. Nothing here checks which of appId and link is set for a given type.
 */
package com.evledex.tos;

/**
 * 启动页广告
 */
public class SplashAdTO {
    private String type;
    private long appId;
    private String link;
    private String pictureUrl;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

}
