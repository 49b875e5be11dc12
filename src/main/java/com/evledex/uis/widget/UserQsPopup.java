/*
 * A popup that shows the inflated bubble layout, sized to its content. It has an empty
 * ColorDrawable background and is outside-touchable, so touches outside its window reach it.
 */
package com.evledex.uis.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evledex.R;

/**
 * @Package: com.evledex.uis.widget
 * @ClassName: UserQsPopup
 * @Description: 气泡提示
 */
public class UserQsPopup extends PopupWindow {

    public UserQsPopup(Context context){
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pup_qs, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
    }
}
