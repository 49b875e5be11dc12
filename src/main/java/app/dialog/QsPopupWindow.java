/*
 * Popup that shows the question-mark tip layout, sized to its content. An empty ColorDrawable
 * gives it a transparent background, and outside touches close it.
 */
package app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorrevik.syg.R;

/**
 * 问号气泡提示框
 */
public final class QsPopupWindow extends PopupWindow {

    public QsPopupWindow(Context context) {
        // Inflated without a parent, so the popup's size comes from setWidth and setHeight rather
        // than from layout params.
        View contentView = LayoutInflater.from(context).inflate(R.layout.pup_qs, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        // 点击外部区域时关闭
        setOutsideTouchable(true);
    }
}
