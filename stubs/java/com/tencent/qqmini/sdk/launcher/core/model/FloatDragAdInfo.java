// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core.model;

import cooperation.vip.pb.TianShuAccess;

/** A draggable float ad shown over a game. */
public class FloatDragAdInfo {
    private TianShuAccess.AdItem adItem;
    private String pictureUrl;
    private String type;

    public TianShuAccess.AdItem getAdItem() {
        return adItem;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getType() {
        return type;
    }
}
