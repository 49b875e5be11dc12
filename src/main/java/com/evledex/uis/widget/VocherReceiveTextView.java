/*
 * Text view that shows a voucher's claim state. setStatus maps a code from 0 to 4 to a label, text
 * color, text size and background, and customTag supplies the label for code 3.
 */
package com.evledex.uis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.dorrevik.syg.R;

public class VocherReceiveTextView extends AppCompatTextView {

    /**
     * Only code 3 uses it, and setStatus reads it when called, so set it before calling setStatus.
     */
    public String customTag;

    public VocherReceiveTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VocherReceiveTextView(Context context) {
        super(context);
    }

    public void setCustomTag(String customTag) {
        this.customTag = customTag;
    }

    /**
     * Codes 0 to 2 set a rounded background and codes 3 and 4 clear it; any other code leaves the
     * view unchanged.
     */
    public void setStatus(int status) {
        switch (status) {
            case 0:
                setText("领取");
                setTextColor(getResources().getColor(R.color.white));
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                setBackground(getResources().getDrawable(R.drawable.bg_blue_rounded_rectangle));
                break;
            case 1:
                setText("已领取");
                setTextColor(getResources().getColor(R.color.colorAccent));
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                setBackground(getResources().getDrawable(R.drawable.bg_half_blue_rounded_rectangle));
                break;
            case 2:
                setText("已过期");
                setTextColor(getResources().getColor(R.color.textInputTips));
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                setBackground(getResources().getDrawable(R.drawable.bg_gray_rounded_rectangle));
                break;
            case 3:
                // A null tag falls back to the default two-line label; code 3 also uses 10sp text,
                // where the other codes use 12sp.
                if (customTag != null) {
                    setText(customTag);
                } else {
                    setText("登录游戏\n自动领取");
                }
                setTextColor(getResources().getColor(R.color.textNormal));
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                setBackground(null);
                break;
            case 4:
                setText("名额已满");
                setTextColor(getResources().getColor(R.color.textNormal));
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                setBackground(null);
                break;
        }
    }
}
