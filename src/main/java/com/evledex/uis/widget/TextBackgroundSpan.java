/*
 * Draws a fixed string inside a filled rounded box in place of the span's characters. The text
 * paint, background paint and corner radius are set up from screen density at construction.
 * Padding starts equal to the rounded radius. The chainable setters change paint or size fields,
 * and getSize recomputes the box from the current paint and padding each time, so setters called
 * before layout are reflected in its width. draw centers the box vertically on the host line's
 * font box, then centers the text inside the box.
 */
package com.evledex.uis.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TextBackgroundSpan extends ReplacementSpan {

    /**
     * Radius, text size and padding defaults are in dp or sp units, scaled by screen density in
     * initPaint.
     */
    private static final int DEFAULT_RADIUS = 2;
    private static final int DEFAULT_TEXT_SIZE = 13;
    private static final int DEFAULT_PADDING = 2;

    private Context context;
    private String text;
    private int bgColor;
    private TextPaint textPaint;
    private Paint bgPaint;
    private float radius;
    private int marginLeft;
    private int marginRight;
    private int width;
    private int height;
    private int paddingLeft;
    private int paddingTop;
    private int paddingRight;
    private int paddingBottom;

    /**
     * bgColor is a color resource id, not a color value; it is resolved through the context's
     * resources.
     */
    public TextBackgroundSpan(Context context, String text, int bgColor) {
        this.context = context;
        this.text = text;
        this.bgColor = bgColor;
        initPaint();
        calculateSize();
    }

    private void initPaint() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The size is 13 × density plus 0.5, so at density 3 the text is 39.5 px.
        textPaint.setTextSize(DEFAULT_TEXT_SIZE * context.getResources().getDisplayMetrics().density + 0.5f);
        textPaint.setColor(Color.WHITE);

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(context.getResources().getColor(bgColor));

        // The radius is 2 × scaledDensity plus 0.5, for example 6.5 px at a scaled density of 3.
        // The padding then takes its int value, 6, on every side.
        radius = DEFAULT_RADIUS * context.getResources().getDisplayMetrics().scaledDensity + 0.5f;
        setPadding((int) radius);
    }

    public TextBackgroundSpan setTextSize(float size) {
        textPaint.setTextSize(size);
        return this;
    }

    public TextBackgroundSpan setTextColor(int color) {
        textPaint.setColor(context.getResources().getColor(color));
        return this;
    }

    /**
     * This changes only the corner radius; the padding set from the default radius stays as it
     * was.
     */
    public TextBackgroundSpan setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public TextBackgroundSpan setBgType(Paint.Style type) {
        bgPaint.setStyle(type);
        return this;
    }

    public TextBackgroundSpan setBorderWidth(int borderWidth) {
        bgPaint.setStrokeWidth(borderWidth);
        return this;
    }


    public TextBackgroundSpan setPadding(int padding) {
        return setPadding(padding, padding, padding, padding);
    }

    public TextBackgroundSpan setPadding(int left, int top, int right, int bottom) {
        this.paddingLeft = left;
        this.paddingTop = top;
        this.paddingRight = right;
        this.paddingBottom = bottom;
        return this;
    }

    public TextBackgroundSpan setMarginLeft(int margin) {
        this.marginLeft = margin;
        return this;
    }

    public TextBackgroundSpan setMarginRight(int margin) {
        this.marginRight = margin;
        return this;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        calculateSize();
        return width + marginLeft + marginRight;
    }

    private void calculateSize() {
        Rect r = new Rect();
        // Measures the tight ink bounds of the text, then adds padding. For example, a 40×20 bound
        // with padding 6 on each side gives a 52×32 box.
        textPaint.getTextBounds(text, 0, text.length(), r);
        width = r.width() + paddingLeft + paddingRight;
        height = r.height() + paddingTop + paddingBottom;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Puts the box's vertical center on the center of the host paint's font box. For example,
        // ascent -20, descent 5 and height 16 give midY = y - 15.5, so the box center sits at y -
        // 7.5, the same as the font box center.
        float midY = (fm.ascent + (fm.descent - fm.ascent - height) / 2.0f) + y;
        drawBg(canvas, x, midY);
        drawText(canvas, x, midY);
    }

    private void drawBg(Canvas canvas, float x, float midY) {
        float left = x + marginLeft;
        // The box starts after the left margin and keeps the measured width; the right margin only
        // reserves space after it.
        RectF rectF = new RectF(left, midY, left + width, midY + height);
        canvas.drawRoundRect(rectF, radius, radius, bgPaint);
    }

    private void drawText(Canvas canvas, float x, float midY) {
        float tempX = x + marginLeft;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float distance = (fm.descent - fm.ascent) / 2.0f;
        // Places the baseline so the text paint's font box is centered in the box. With ascent
        // -12, descent 3 and height 16, the baseline is midY + 12.5, which puts the text center at
        // midY + 8.
        float baseline = (height / 2.0f - (distance + fm.ascent)) + midY;
        // With center alignment, x is the box's horizontal middle; width / 2 is integer division,
        // so odd widths round down.
        canvas.drawText(text, tempX + width / 2, baseline, textPaint);
    }
}
