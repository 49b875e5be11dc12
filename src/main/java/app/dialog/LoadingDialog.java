/*
 * Dialog that shows a fixed message in the loading layout and does not close on outside taps. The
 * constructor sets the content view and sizes the window to 80% of screen width with wrapped
 * height; onCreate then puts the stored message into its text view.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorrevik.syg.R;

import app.common.CommonUtil2;

public final class LoadingDialog extends Dialog {

    public final String message;

    public TextView messageView;

    public LoadingDialog(@NonNull Activity activity, String message) {
        super(activity, R.style.dialog_white);
        setContentView(R.layout.dialog_loading);
        this.message = message;
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // With a 1080-pixel screen width this gives 864; the cast truncates the float product
        // toward zero.
        params.width = (int) (CommonUtil2.screenWidth(activity) * 0.8F);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Without a window there are no views to fill, so the message is left unset.
        if (window == null) {
            return;
        }
        messageView = (TextView) findViewById(R.id.dl_tv_msg);
        messageView.setText(message);
    }
}
