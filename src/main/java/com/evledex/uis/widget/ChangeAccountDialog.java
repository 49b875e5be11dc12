/*
 * Confirm/cancel dialog for changing account. Cancel closes it; confirm runs the caller's
 * IEnsureCallback and then closes it.
 */
package com.evledex.uis.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.evledex.R;
import com.evledex.util.ScreenUtil;

/**
 * 更换账号提示
 */
public class ChangeAccountDialog extends Dialog implements View.OnClickListener {


    private IEnsureCallback callback;

    public ChangeAccountDialog(Context context) {
        super(context, R.style.dialog_white);
        setContentView(R.layout.dialog_change_account);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }


    /**
     * The caller implements this to do the account change when confirm is tapped.
     */
    public interface IEnsureCallback {
        void ensure();
    }

    public void setCallback(IEnsureCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Listeners are attached in onCreate, once the layout set in the constructor exists.
        getWindow().findViewById(R.id.tv_ensure).setOnClickListener(this);
        getWindow().findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ensure:
                // With no callback set, confirm calls nothing and does not dismiss, so the dialog
                // stays open.
                if (null != callback) {
                    callback.ensure();
                    dismiss();
                }
                break;
        }
    }
}
