/*
 * A FrameLayout that can draw itself and all its children in grayscale. setGray stores the flag,
 * puts a saturation color filter on a shared paint, and schedules a redraw. Both draw and
 * dispatchDraw then paint through an offscreen layer using that paint while gray is on.
 * Layout-editor previews skip the layer.
 */
package com.evledex.uis.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class GrayFrameLayout extends FrameLayout {

    /**
     * Holds the saturation filter set by setGray; every saveLayer call below uses it when
     * compositing.
     */
    public final Paint grayPaint = new Paint();
    public boolean gray = false;

    public GrayFrameLayout(@NonNull Context context) {
        super(context);
    }

    public GrayFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GrayFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // View.draw invokes dispatchDraw for children, so in gray mode children are drawn inside
        // two nested filtered layers.
        if (gray && !isInEditMode()) {
            canvas.saveLayer(null, grayPaint);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        if (gray && !isInEditMode()) {
            canvas.saveLayer(null, grayPaint);
            super.draw(canvas);
            canvas.restore();
        } else {
            super.draw(canvas);
        }
    }

    public void setGray(boolean gray) {
        this.gray = gray;
        // 设置灰度
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 removes all color and 1 leaves colors unchanged.
        cm.setSaturation(gray ? 0 : 1);
        ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(cm);
        grayPaint.setColorFilter(cmcf);
        // postInvalidate schedules the redraw, so setGray may be called from a thread other than
        // the UI thread.
        postInvalidate();
    }
}
