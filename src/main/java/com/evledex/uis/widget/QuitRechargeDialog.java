/*
 * Asks for confirmation before leaving the recharge page, with quit and cancel buttons. The
 * constructor sets the layout and sizes the window to 80% of the screen width with wrap-content
 * height. The caller's IQuitCallback is run only by the quit button.
 */
package com.evledex.uis.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.evledex.R;
import com.evledex.util.ScreenUtil;

/**
 * Describe : 充值页面退出页面的dialog弹窗
 */
public class QuitRechargeDialog extends Dialog implements View.OnClickListener {

    private IQuitCallback callback;

    public QuitRechargeDialog(@NonNull Context context) {
        super(context, R.style.dialog_white);
        setContentView(R.layout.dialog_quit_recharge);
        // The window attributes are set in the constructor, so the size applies before the dialog
        // is first shown.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    /**
     * Must be set before quit is tapped, or quit will have no effect.
     */
    public void setCallback(IQuitCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().findViewById(R.id.tv_quit).setOnClickListener(this);
        getWindow().findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_quit) {
            // With no callback set, quit neither calls anything nor dismisses. When there is one,
            // it runs before dismiss.
            if (callback != null) {
                callback.quit();
                dismiss();
            }
        } else if (viewId == R.id.tv_cancel) {
            dismiss();
        }
    }


    public interface IQuitCallback {
        void quit();
    }
}
