/*
 * A text span that draws a label in the accent colour, optionally preceded by a small bitmap, and
 * opens the stored URL when tapped. getSize and draw must agree on the layout: the reported width
 * is the text width plus the bitmap width, and draw puts the bitmap in that leading gap.
 * setDrawable scales the bitmap to the height of the current label, so call it after setShowText.
 */
package com.evledex.uis.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evledex.R;
import com.evledex.util.ClickableSpan;
import com.evledex.util.IntentHelper;
import com.evledex.util.UiUtil;

/**
 * @Package: com.evledex.uis.widget
 * @Description:设置链接的样式跟点击事件
 */
public class UrlSpan extends ClickableSpan {

    private String mShowText,mUrl;
    private Context mContext;
    private Bitmap mBitmap;

    public UrlSpan(Context context, String url){
        this.mContext = context;
        this.mUrl = url;
        // Default label, padded with one space on each side so it does not touch the surrounding
        // text.
        this.mShowText = " "+"点击查看"+" ";
    }

    public void setShowText(String showText) {
        this.mShowText = showText;
    }

    @Override
    public void onClick(View widget) {
        // Taps that UiUtil counts as a fast double click are dropped, so a quick second tap does
        // not open the page twice.
        if (UiUtil.isFastDoubleClick()) {
            return;
        }
        IntentHelper.toWeb(mContext,mUrl,"");
    }

    public int getSize(@NonNull Paint paint, CharSequence text,
                       @IntRange(from = 0) int start, @IntRange(from = 0) int end,
                       @Nullable Paint.FontMetricsInt fm) {
        // Width is the measured label plus the bitmap width, rounded: a label measuring 60.4 px
        // with a 20 px bitmap gives round(80.4) = 80. The font metrics are left unchanged, so the
        // line height comes from the paint.
        float v = paint.measureText(mShowText);
        if (mBitmap != null)
            return Math.round(v += mBitmap.getWidth());
        else
            return Math.round(v);

    }

    public void draw(@NonNull Canvas canvas, CharSequence text,
                     @IntRange(from = 0) int start, @IntRange(from = 0) int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {
        // The paint's colour is changed to the accent colour before drawing, and this change stays
        // on the paint.
        paint.setColor(mContext.getResources().getColor(R.color.colorAccent));
        if (mBitmap == null) {
            canvas.drawText(mShowText, x , y, paint);
        } else {
            // The text is shifted right by the bitmap width. The bitmap is then drawn from x with
            // its bottom edge on the baseline y.
            canvas.drawText(mShowText, x + mBitmap.getWidth(), y, paint);
            canvas.drawBitmap(mBitmap, x ,  y - mBitmap.getHeight(), paint);
        }
    }

    /**
     * 按照文字的高度来按照比例设置图片大小
     * @param textView
     */
    void setDrawable(Drawable drawable, TextPaint textView){
        mBitmap = drawableToBitmap(drawable);
        Rect textRect = new Rect();
        textView.getTextBounds(mShowText,0,mShowText.length(),textRect);
        // The target height is the label's ink height minus 5 px. The width keeps the aspect ratio
        // with integer division: bounds 30 px high give 25, so a 100x50 bitmap becomes 25*100/50 =
        // 50 by 25.
        int viewHeight = textRect.height() - 5;
        int viewWidth = viewHeight * mBitmap.getWidth() / mBitmap.getHeight();
        mBitmap = zoomBitmap(mBitmap,viewWidth,viewHeight);
    }


    //Drawable转换为Bitmap
    private Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable hands back its own bitmap without drawing it again.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }


        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();


        // ARGB_8888 keeps the alpha channel for drawables that are not opaque. Opaque ones use the
        // smaller RGB_565 format.
        Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight,
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
        drawable.draw(canvas);


        return bitmap;
    }


    private Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // The scale factors are computed in float, so sizes that differ from the source by a
        // fraction still scale correctly.
        float scaleWidht = ((float) width / w);
        float scaleHeight = ((float) height / h);
        matrix.postScale(scaleWidht, scaleHeight);
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        return newbmp;
    }

}
