/*
 * Progress dialog showing a message at 80% of the screen width, which a touch outside does not
 * close. The constructor stores the message, and onCreate puts it in the text view on the first
 * show; setText swaps it later.
 */
package com.evledex.uis.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evledex.R;
import com.evledex.util.ScreenUtil;

public class LoadingDialog extends Dialog {

    private TextView tvMsg;

    private String mMsg;

    public LoadingDialog(@NonNull Context context, String msg) {
        super(context, R.style.dialog_white);
        setContentView(R.layout.dialog_loading);
        mMsg = msg;
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8f);
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getWindow() == null) return;
        tvMsg = findViewById(R.id.dl_tv_msg);
        tvMsg.setText(mMsg);
    }

    /**
     * Needs onCreate to have run, since tvMsg is found there. Empty text is ignored, and other
     * text is padded with four spaces on each side.
     */
    public void setText(String text) {
        if (TextUtils.isEmpty(text)) return;
        tvMsg.setText("    " + text + "    ");
    }
}
