/*
 * A clickable span that opens the bind-phone screen and then runs a callback, drawn in the app's
 * accent colour.
 */
package com.evledex.util;

import android.text.TextPaint;
import android.view.View;

import androidx.annotation.NonNull;

import com.evledex.R;
import com.evledex.SygApp;

/**
 * @package: com.evledex.util 获取SpannableString 中绑定手机号的点击事件
 */

public class BindPhoneClickSpan extends android.text.style.ClickableSpan{

    private Runnable click;

    public void setClick(Runnable click) {
        this.click = click;
    }

    @Override
    public void onClick(View widget) {
        IntentHelper.toBindPhone(widget.getContext());
        // setClick must be called before the span is tapped. The runnable runs after the
        // bind-phone screen has been launched.
        click.run();
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The default clickable styling is applied first, and then only the colour is replaced.
        super.updateDrawState(ds);
        ds.setColor(SygApp.get().getResources().getColor(R.color.colorAccent));
    }
}
