/*
 * An outline provider that clips a view to a rounded rectangle of mRadius, or to an oval once
 * circle() has stored the sentinel -1.
 */
package com.evledex.uis.widget;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * view 裁剪为圆角
 */
public class ViewClip extends ViewOutlineProvider {

    private int mRadius;

    public void setRadius(int radius) {
        mRadius = radius;
    }

    public void circle(){
        mRadius = -1;
    }

    @Override
    public void getOutline(View view , Outline outline) {
        // A radius of -1 always selects the oval.
        if (mRadius != -1) {
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
        } else {
            outline.setOval(0, 0, view.getWidth(), view.getHeight());
        }
    }
}
