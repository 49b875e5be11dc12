/*
 * Sizes a FrameLayout to a width-to-height ratio fitted inside the space the parent offers, then
 * scales each axis. onMeasure asks the nested AspectRatioParams for the size and hands it to
 * FrameLayout as EXACTLY specs, so children are measured against that fixed box. The two- and
 * three-argument constructors load ratio, mode and scales from XML. The one-argument constructor
 * keeps a 1:1 ratio, fit mode and a scale of 1.
 */
package com.evledex.uis.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.boot.AttrIds;

public class AspectRatioFrameLayout extends FrameLayout {
    public final AspectRatioParams ratioParams = new AspectRatioParams();

    public AspectRatioFrameLayout(Context context) {
        super(context);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratioParams.loadAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public AspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ratioParams.loadAttributes(context, attrs);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes of the incoming specs are used and their modes are ignored, so the result
        // is always imposed as an exact size.
        int[] dimens = ratioParams.calculateDimenFitInto(widthMeasureSpec, heightMeasureSpec);
        int width = dimens[0];
        int height = dimens[1];
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public static final class AspectRatioParams {
        public static final int RATIO_MODE_DIFF = 0;
        public static final int RATIO_MODE_WIDTH = 1;
        public static final int RATIO_MODE_HEIGHT = 2;

        public int ratioWidth = 1;
        public int ratioHeight = 1;
        public int ratioMode = RATIO_MODE_DIFF;
        public float scaleX = 1f;
        public float scaleY = 1f;

        // Fits the ratio into the given box: width mode keeps the box width, height mode keeps the box height,
        // any other mode keeps whichever side lets the other one fit.
        public int[] calculateDimenFitInto(int widthSpec, int heightSpec) {
            int boxWidth = MeasureSpec.getSize(widthSpec);
            int boxHeight = MeasureSpec.getSize(heightSpec);
            // Both candidates are computed first. Example: a box of 300x200 with a 16:9 ratio
            // gives fitWidth 200*16/9 = 355 and fitHeight 300*9/16 = 168.
            int fitWidth = (int) (boxHeight * 1f * ratioWidth / ratioHeight);
            int fitHeight = (int) (boxWidth * 1f * ratioHeight / ratioWidth);
            int width, height;
            // && binds tighter than ||, so width mode always keeps the box width. Fit mode keeps
            // it only when fitHeight fits (168 <= 200 above, giving 300x168); otherwise it keeps
            // the box height.
            if (ratioMode == RATIO_MODE_WIDTH
                    || ratioMode != RATIO_MODE_HEIGHT && fitHeight <= boxHeight) {
                width = boxWidth;
                height = fitHeight;
            } else {
                width = fitWidth;
                height = boxHeight;
            }
            // Scaling is applied after fitting, so a scale above 1 can exceed the offered box.
            return new int[]{(int) (width * scaleX), (int) (height * scaleY)};
        }

        public final void loadAttributes(Context context, AttributeSet attrs) {
            TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.AspectRatio);
            // Indices follow the order of the AttrIds.AspectRatio array, and missing attributes
            // fall back to the same defaults as the fields.
            ratioWidth = a.getInt(2, 1);
            ratioHeight = a.getInt(0, 1);
            ratioMode = a.getInt(1, RATIO_MODE_DIFF);
            scaleX = a.getFloat(4, 1f);
            scaleY = a.getFloat(3, 1f);
            a.recycle();
        }
    }
}
