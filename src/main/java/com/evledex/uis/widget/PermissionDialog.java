/*
 * Permission notice at 80% of the screen width that cannot be cancelled. Its agree view closes it
 * and then runs the caller's listener. Everything is set up in the constructor, and the tips text
 * is passed to UiUtil.relpaceProtocol.
 */
package com.evledex.uis.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evledex.R;
import com.evledex.util.ScreenUtil;
import com.evledex.util.UiUtil;

public class PermissionDialog extends Dialog {
    public PermissionDialog(@NonNull Context context, final View.OnClickListener onClickListener) {
        super(context, R.style.dialog_white);
        setContentView(R.layout.dialog_permission);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8f);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        setCancelable(false);
        getWindow().setAttributes(p);
        findViewById(R.id.dp_tv_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the caller's listener runs with the dialog already
                // closed.
                PermissionDialog.this.dismiss();
                onClickListener.onClick(v);
            }
        });
        UiUtil.relpaceProtocol((TextView) findViewById(R.id.dp_tv_agree_tips));
    }
}
