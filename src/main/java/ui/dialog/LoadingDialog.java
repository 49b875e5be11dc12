/*
 * Shows a modal loading dialog through a DialogHelper. The constructor fixes the background color,
 * corner radius and content type, then initView chooses a content view by content type and hands
 * it to the helper. When that view implements the indicator or listener interface, initView also
 * records it in that role. show and dismiss check the showing state first, so repeating either
 * call does nothing.
 */
package ui.dialog;

import app.drawable.DecelerateInterpolator2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.j_2;

import loading.DialogLayout;
import loading.DialogIndicator;
import loading.DialogListener;
import loading.DialogHelper;
import loading.ImageDialogView;
import loading.ProgressDialogView;
import loading.SpinnerDialogView;
import loading.TextDialogView;

public final class LoadingDialog {
    public final Context context;

    public final int backgroundColor;
    public final DialogHelper dialog;

    public final float cornerRadius;
    public final int contentType;
    public DialogLayout loadingView;
    public TextView messageView;
    public TextView titleView;
    public LinearLayout container;
    public FrameLayout frame;

    public boolean cancelable;

    public String message;


    /**
     * contentType is set before initView runs, because initView reads it to choose the content
     * view.
     */
    public LoadingDialog(Context context) {
        this.context = context;
        dialog = new DialogHelper(this, context);

        backgroundColor = Color.parseColor("#b1000000");
        contentType = 1;
        cornerRadius = 10;
        initView();
        initView();
        cancelable = false;
    }

    /**
     * Maps contentType through j_2.a into typeValues: 1 gives a progress view, 2 text, 3 an image
     * and 4 a spinner. Any other value leaves view null and the helper unchanged.
     */
    public final void initView() {
        // the type table is built on first use
        int[] values = typeValues;
        if (values == null) {
            DecelerateInterpolator2._values();
            values = new int[]{1, 2, 3, 4};
            typeValues = values;
        }
        int i = contentType;

        View view = null;
        switch (values[j_2.a(i)]) {
            case 1:{
                view = new ProgressDialogView(context);
                break;
            }
            case 2:{
                view = new TextDialogView(context);
                break;
            }
            case 3: {
                view = new ImageDialogView(context);
                break;
            }
            case 4: {
                view = new SpinnerDialogView(context);
                break;
            }
        }
        DialogHelper dialogHelper = this.dialog;
        if (view != null) {
            // A view may implement both interfaces, and each role is assigned independently;
            // contentView is set for every non-null view.
            if (view instanceof DialogIndicator) {
                dialogHelper.indicator = (DialogIndicator) view;
            }
            if (view instanceof DialogListener) {
                dialogHelper.listener = (DialogListener) view;
            }
            dialogHelper.contentView = view;
        }
    }

    /**
     * Static, so all instances share it; the first initView call fills it.
     */
    public static int[] typeValues;

    public final void dismiss() {
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * The message is always stored; the text view is updated only when it already exists.
     */
    public final void setMessage(String message) {
        this.message = message;
        TextView textView = this.messageView;
        if (textView != null) {
            textView.setText(message);
        }
    }

    /**
     * show is called only when the dialog is not already showing, so repeated calls open it once.
     */
    public final void show() {
        Dialog dialog = this.dialog;
        boolean isShowing = dialog.isShowing();

        if (!isShowing) {
            dialog.show();
        }

    }
}
