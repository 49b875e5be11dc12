/*
 * Draws a short string as white text on a rounded, filled background in place of the characters
 * the span covers. The constructor sets up both paints and the padding and measures the tag.
 * getSize reports that width to the text layout. draw centers the box on the host line's font
 * height and centers the text inside it, always drawing the span's own string rather than the text
 * argument.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 带圆角背景色的标签文字
 */
@SuppressWarnings("unused")
public final class TagSpan extends ReplacementSpan {

    public final String text;
    public TextPaint textPaint;
    public Paint bgPaint;

    public final Context context;

    public float radius;

    public int padLeft;
    public int padRight;
    public int padTop;
    public int padBottom;

    public int textHeight;
    public int textWidth;

    public int extraWidth = 0;

    public TagSpan(Context context, @ColorRes int bgColor, String text) {
        this.context = context;
        this.text = text;

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The text size is 13 dp in pixels; at density 2 that is 26.5 px.
        float textSize = context.getResources().getDisplayMetrics().density * 13 + 0.5f;
        textPaint.setTextSize(textSize);
        textPaint.setColor(Color.WHITE);

        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        int resolvedColor = context.getResources().getColor(bgColor);
        bgPaint.setColor(resolvedColor);
        // The corner radius is 2 sp in pixels plus 0.5, and each side's padding is that radius
        // truncated, e.g. 4 px at scaledDensity 2.
        radius = context.getResources().getDisplayMetrics().scaledDensity * 2 + 0.5f;
        padLeft = padTop = padRight = padBottom = (int) radius;

        measureText();
    }

    /**
     * Width and height are the text's ink bounds plus padding, giving the box that draw fills.
     */
    public final void measureText() {
        Rect textBound = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBound);
        textWidth = textBound.width() + padLeft + padRight;
        textHeight = textBound.height() + padTop + padBottom;
    }

    @Override
    public final void draw(@NonNull Canvas canvas, CharSequence text, int start
            , int end, float x, int top, int y, int bottom, @NonNull Paint paint) {

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float fontHeight = fontMetrics.descent - fontMetrics.ascent;

        // Centers the box in the host font's ascent-to-descent band. With a font height of 40 and
        // a box height of 30, the box starts 5 px below the line's ascent.
        float pre = (fontHeight - textHeight) / 2;//fontSize 计算offsert
        float rectTop = y + fontMetrics.ascent + pre;
        float rectX = x + 0;

        RectF bound = new RectF(rectX, rectTop, rectX + textWidth, rectTop + textHeight);
        canvas.drawRoundRect(bound, radius, radius, bgPaint);

        Paint.FontMetrics fontMetricsText = textPaint.getFontMetrics();
        float textHeightTemp = fontMetricsText.descent - fontMetricsText.ascent;
        // This baseline puts the middle of the text's ascent-to-descent span at the box's vertical
        // center.
        float baselineOffsert = textHeight / 2f - (textHeightTemp / 2 + fontMetricsText.ascent);
        float textY = baselineOffsert + rectTop;
        // The x is the box's center because the text paint aligns text to center.
        canvas.drawText(this.text, rectX + textWidth / 2, textY, this.textPaint);
    }

    @Override
    public final int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        measureText();
        // fm is left untouched, so the span never changes the line height; extraWidth adds space
        // after the tag.
        return 0 + textWidth + extraWidth;
    }
}
