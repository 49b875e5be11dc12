// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.manager;

public class CommonManager {
    /** The shop page address; without a configured shop the given address is used as it is. */
    public static String getMiniGameShopUrl(String url) {
        return url;
    }
}
