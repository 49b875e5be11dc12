/*
 * Generic two-button message dialog configured through public fields. Callers fill in the title,
 * message, button texts, listeners and cancelable before the dialog is first created, because
 * onCreate reads them only once to populate the views; later changes to the fields do not reach
 * the views. Each of the title, message, cancel and confirm parts is made visible and filled only
 * when its text is non-empty.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;

import com.dorrevik.syg.R;

import app.ui.bargain.MultiClickListener;
import app.ui.callbacks.ActionClickListener2;
import app.util.ClearSelectionLinkMovement;
import app.util.UiUtils;

public final class MessageDialog extends Dialog {

    public static final int DEFAULT_FLAG = 0;

    public TextView   titleView;
    public CharSequence title;

    public TextView   messageTextView;
    public CharSequence messageText;

    public TextView confirmView;
    public CharSequence confirmText;
    public DialogInterface.OnClickListener confirmListener;

    public TextView cancelView;
    public CharSequence cancelText;
    public DialogInterface.OnClickListener cancelListener;

    public boolean cancelable;

    /**
     * Callers set this when the buttons are meant to close the dialog; their listeners do the
     * closing.
     */
    public boolean dismissOnClick;

    public MessageDialog(Context context) {
        super(context, R.style.dialog_white);
        setContentView(R.layout.dialog_msg);

        UiUtils.setDialogWidthRatio(getWindow(), 0.8F);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window window = getWindow();
        if (window == null) {
            return;
        }

        titleView = (TextView) findViewById(R.id.dm_title);
        messageTextView = (TextView) findViewById(R.id.dm_msg);
        confirmView = (TextView) findViewById(R.id.dm_comfirm);
        cancelView = (TextView) findViewById(R.id.dm_cancel);

        // Fields are copied into locals before use; a null or empty title leaves the title view
        // untouched.
        final CharSequence _title = title;
        if (!TextUtils.isEmpty(_title)) {
            UiUtils.showView(titleView);
            titleView.setText(_title);
        }

        final CharSequence _msgText = messageText;
        if (!TextUtils.isEmpty(_msgText)) {
            UiUtils.showView(messageTextView);
            messageTextView.setText(_msgText);
            messageTextView.setMovementMethod(new ClearSelectionLinkMovement());
        }

        final CharSequence _cancelText = cancelText;
        final DialogInterface.OnClickListener _cancelListener = cancelListener;
        // A button is shown only when its text is non-empty, so a listener set without its text is
        // never attached. The listener may be null and is passed as is to the click wrapper, along
        // with this dialog.
        if (!TextUtils.isEmpty(_cancelText)) {
            UiUtils.showView(cancelView);
            cancelView.setText(_cancelText);
            cancelView.setOnClickListener(new MultiClickListener(5, this, _cancelListener));
        }

        final CharSequence _confirmText = confirmText;
        final DialogInterface.OnClickListener _confirmListener = confirmListener;
        if (!TextUtils.isEmpty(_confirmText)) {
            UiUtils.showView(confirmView);
            confirmView.setText(_confirmText);
            confirmView.setOnClickListener(new ActionClickListener2(6, this, _confirmListener));
        }

        // cancelable defaults to false, so unless a caller sets it the dialog ignores back presses
        // and outside taps from its first show onward.
        setCancelable(cancelable);
    }
}
