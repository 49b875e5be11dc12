/*
 * Asks the user to confirm unbinding a third-party account. The constructor sets the layout and
 * sizes the window to 80% of the screen width. onCreate connects both buttons to a shared handler.
 * That handler always dismisses and calls the UnBindListener only for the unbind button.
 */
package com.evledex.uis.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.evledex.R;
import com.evledex.util.ScreenUtil;

public class UnBindThirdDialog extends Dialog implements View.OnClickListener {

    private UnBindListener unBindListener;

    public UnBindThirdDialog(@NonNull Context context) {
        super(context, R.style.dialog_white);
        setContentView(R.layout.dialog_unbind_third_tips);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (ScreenUtil.getScreenWidth(context) * 0.8f);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Without a window, neither button gets a handler.
        if (window == null) return;
        window.findViewById(R.id.tv_unbind).setOnClickListener(this);
        window.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void setUnBindListener(UnBindListener unBindListener) {
        this.unBindListener = unBindListener;
    }

    @Override
    public void onClick(View v) {
        // Dismiss comes before the id check, so cancel closes the dialog too. Only unbind then
        // notifies the listener, when one is set.
        dismiss();
        int id = v.getId();
        if (id == R.id.tv_unbind) {
            if (unBindListener != null) {
                unBindListener.unBind();
            }
        }
    }

    public interface UnBindListener {
        /**
         * unBinder third
         */
        void unBind();
    }
}
