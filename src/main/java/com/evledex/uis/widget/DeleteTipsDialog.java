/*
 * Two-button delete confirmation. Any click closes the dialog, and only the confirm button then
 * notifies the registered OnEnsureClickListener. Without a listener, confirm just closes the
 * dialog.
 */
package com.evledex.uis.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evledex.R;
import com.evledex.util.ScreenUtil;

/**
 * 删除提示框
 */
public class DeleteTipsDialog extends Dialog implements View.OnClickListener {

    private OnEnsureClickListener onEnsureClickListener;

    public DeleteTipsDialog(Context context) {
        super(context, R.style.dialog_white);
        setContentView(R.layout.dialog_delete_tips);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    public void setOnEnsureClickListener(OnEnsureClickListener onEnsureClickListener) {
        this.onEnsureClickListener = onEnsureClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window == null) return;
        window.findViewById(R.id.tv_cancel).setOnClickListener(this);
        window.findViewById(R.id.tv_ensure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss first, so the listener runs after the dialog has been asked to
        // close.
        dismiss();
        if (v.getId() == R.id.tv_ensure) {
            if (null != onEnsureClickListener) {
                onEnsureClickListener.onEnsureClicked();
            }
        }
    }

    /**
     * Callback for the confirm button. It takes no argument, so the caller must keep track of what
     * is being deleted.
     */
    public interface OnEnsureClickListener {
        void onEnsureClicked();
    }
}
