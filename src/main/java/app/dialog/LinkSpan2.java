/*
 * Span that draws a fixed hint text in place of the spanned characters and opens its URL when
 * clicked. getSize reserves exactly the hint's measured width, and draw ignores the spanned text
 * and paints the hint in the accent colour.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.dorrevik.syg.R;

import app.util.Navigator;
import app.util.TextSpanBase;
import app.util.UiUtils;

/**
 * 绘制“点击查看”文字的可点击span，点击后打开对应链接
 */
public final class LinkSpan2 extends TextSpanBase {

    public final Context context;

    public final String url;

    public final String hintText;

    public LinkSpan2(Context context, String url) {
        this.context = context;
        this.url = url;
        // The hint is padded with one space on each side, and that padding is included in the
        // measured width.
        hintText = " ".concat("\u70b9\u51fb\u67e5\u770b").concat(" ");
    }

    @Override
    public void click() {
        // Rapid repeat clicks are dropped before navigation.
        if (UiUtils.isDoubleClick()) {
            return;
        }
        Navigator.openUrl(context, url, "");
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        paint.setColor(context.getResources().getColor(R.color.colorAccent));
        canvas.drawText(hintText, x, y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(paint.measureText(hintText));
    }
}
