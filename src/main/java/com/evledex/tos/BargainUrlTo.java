/*
 * Holds a single bargain share link, read and written through its getter and setter.
 */
package com.evledex.tos;

/**
 * 砍价分享链接
 */
public class BargainUrlTo {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
