// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.minigame.yungame.ui;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

/** RelativeLayout clipped to rounded corners. */
public class RoundRectRelativeLayout extends RelativeLayout {
    private float radius;

    public RoundRectRelativeLayout(Context context) {
        super(context);
    }

    public RoundRectRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAllRadius(float radius) {
        this.radius = radius;
        setClipToOutline(radius > 0);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), RoundRectRelativeLayout.this.radius);
            }
        });
        invalidateOutline();
    }
}
