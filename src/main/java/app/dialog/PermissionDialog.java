/*
 * Permission prompt that cannot be cancelled. Its agree button dismisses the dialog and then
 * forwards the click to the given listener, and the tips text gets agreement links through
 * UiUtils. Everything is set up in the constructor, so there is no onCreate override.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.CommonUtil2;
import app.ui.callbacks.DispatchClickListener;
import app.util.UiUtils;

import com.dorrevik.syg.R;

public final class PermissionDialog extends Dialog {
    public PermissionDialog(@NonNull Context context, DispatchClickListener listener) {
        super(context, R.style.dialog_white);
        setContentView(R.layout.dialog_permission);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (CommonUtil2.screenWidth(context) * 0.8f);
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Back presses and outside taps cannot close it.
        setCancelable(false);
        getWindow().setAttributes(attributes);
        findViewById(R.id.dp_tv_agree).setOnClickListener(new DismissClickListener(this, listener));
        UiUtils.setAgreementLinks((TextView) findViewById(R.id.dp_tv_agree_tips));
    }
}
