/*
 * Two-button dialog sized to 80% of screen width. onCreate attaches the dialog itself as the click
 * listener for the unbind and cancel buttons. Any click closes the dialog, and only the unbind
 * button then notifies the UnbindListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.dorrevik.syg.R;

import app.common.CommonUtil2;

/**
 * 第三方登录解绑提示框
 */
public final class UnbindThirdDialog extends Dialog implements View.OnClickListener {

    public UnbindListener callback;

    public UnbindThirdDialog(@NonNull Context context) {
        super(context, R.style.dialog_white);
        setContentView(R.layout.dialog_unbind_third_tips);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (CommonUtil2.screenWidth(context) * 0.8F);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.findViewById(R.id.tv_unbind).setOnClickListener(this);
        window.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        dismiss();
        // The listener runs after dismiss; with a null callback, the unbind button behaves like
        // cancel.
        if (v.getId() == R.id.tv_unbind && callback != null) {
            callback.onUnbind();
        }

    }

    /**
     * Implemented by whoever sets callback; onUnbind is called once per unbind click, after the
     * dialog has been dismissed.
     */
    public interface UnbindListener {
        void onUnbind();
    }

}
