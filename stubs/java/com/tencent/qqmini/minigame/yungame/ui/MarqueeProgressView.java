// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.minigame.yungame.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Progress bar of the cloud-game loading view. */
public class MarqueeProgressView extends View {
    public MarqueeProgressView(Context context) {
        super(context);
    }

    public MarqueeProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
