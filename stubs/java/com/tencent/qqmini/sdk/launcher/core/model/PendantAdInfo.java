// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.core.model;

/** A pendant ad shown at the game's edge. */
public class PendantAdInfo {
    private String pendantUrl;
    private String pictureUrl;

    public String getPendantUrl() {
        return pendantUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
