// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.launcher.ui;

public class MoreItem {
    public int id;
    public String text;
    public int drawable;

    public MoreItem() {
    }

    public MoreItem(int id, String text, int drawable) {
        this.id = id;
        this.text = text;
        this.drawable = drawable;
    }

    /** Ids from 100 on are the host's own items. */
    public static boolean isValidExtendedItemId(int id) {
        return id >= 100;
    }
}
