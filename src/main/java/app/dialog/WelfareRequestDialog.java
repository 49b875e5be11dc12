/*
 * Welfare request dialog whose OK button, when a callback is set, dismisses the dialog held by
 * that callback and may disable the activity's submit button. The views are looked up and the OK
 * listener attached in the constructor, so they exist before the dialog is shown.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.common.CommonUtil2;
import app.ui.callbacks.WelfareRequestCallback;

import com.dorrevik.syg.R;
import com.evledex.uis.activities.WelfareRequestActivity;

/**
 * 福利申请弹出框
 */
public final class WelfareRequestDialog extends Dialog implements View.OnClickListener {

    /**
     * Must be a WelfareRequestCallback when set, because onClick casts it to reach its activity,
     * position and dialog.
     */
    public WelfareCallback callback;//dialog点击确定的回调
    public TextView contentView,okView;

    public WelfareRequestDialog(@NonNull Context context) {
        super(context, R.style.dialog_white);
        setContentView(R.layout.dialog_welfare_request);
        Window window = getWindow();
        // With no window the views stay null and the size is left unchanged.
        if (window != null) {
            TextView titleView = window.findViewById(R.id.dwr_request_title);
            contentView = window.findViewById(R.id.dwr_request_content);
            okView = window.findViewById(R.id.dwr_ok);
            okView.setOnClickListener(this);

            WindowManager.LayoutParams attributes = window.getAttributes();
            // 80% of the screen width, with the height wrapping the content.
            attributes.width = (int) (CommonUtil2.screenWidth(context) * 0.8f);
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
    }

    public interface WelfareCallback {

    }

    @Override
    public final void onClick(View v) {
        // Taps other than OK, or OK with no callback, do nothing and leave the dialog open.
        if (v == okView && this.callback != null) {
            WelfareRequestCallback requestDialogCallback = (WelfareRequestCallback) this.callback;
            WelfareRequestActivity activity = requestDialogCallback.activity;
            int requestDialogPosition = requestDialogCallback.position;
            requestDialogCallback.dialog.dismiss();
            // Only position 1 disables the submit button with the "已申请" label. Other positions
            // only dismiss.
            if (requestDialogPosition == 1) {
                activity.disableSubmitButton("已申请");
            }
        }
    }
}
