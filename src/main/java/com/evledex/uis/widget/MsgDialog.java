/*
 * Generic message dialog with an optional title, message and up to two buttons, built through the
 * nested Builder. Builder.show copies its values into a new dialog's fields and shows it; that
 * show triggers onCreate, which finds the views and applies each value in turn. A title, message
 * or button text that is null or empty is skipped, so its view keeps its layout state and, for
 * buttons, gets no click handler.
 */
package com.evledex.uis.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evledex.R;
import com.evledex.util.NoSelectionMovementMethod;
import com.evledex.util.UiUtil;

public class MsgDialog extends Dialog {
    private TextView tvTitle, tvMsg, tvPositive, tvNegetive;
    private CharSequence title, negative, positive;
    private CharSequence msg;
    private boolean cancelable;
    private DialogInterface.OnClickListener pListener, nListener;

    /**
     * Private, so dialogs are made only through Builder; the window is set to 80% of the screen
     * width.
     */
    private MsgDialog(@NonNull Context context) {
        super(context, R.style.dialog_white);
        setContentView(R.layout.dialog_msg);
        //设置弹窗的宽度是屏幕宽度的80%
        UiUtil.setWindowsRatio(getWindow(), 0.8f);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up here rather than in the constructor, and each setter below needs
        // them, so the setters only run from this point on.
        if (getWindow() == null) return;
        tvTitle = findViewById(R.id.dm_title);
        tvMsg = findViewById(R.id.dm_msg);
        tvPositive = findViewById(R.id.dm_comfirm);
        tvNegetive = findViewById(R.id.dm_cancel);
        setDialogTitle(title);
        setMsg(msg);
        setNegativeButton(negative, nListener);
        setPositiveButton(positive, pListener);
        // Applied last, from the Builder value, which defaults to true; false stops back presses
        // from closing the dialog.
        setCancelable(cancelable);
    }

    /**
     * Returns null until onCreate has run, that is, until the dialog is shown; Builder.show
     * returns after showing, so its result can use this.
     */
    public TextView getMsgTextView() {
        return tvMsg;
    }

    private void setDialogTitle(CharSequence dialogTitle) {
        if (TextUtils.isEmpty(dialogTitle)) return;
        UiUtil.visible(tvTitle);
        tvTitle.setText(dialogTitle);
    }

    private void setMsg(CharSequence dialogMsg) {
        if (TextUtils.isEmpty(dialogMsg)) return;
        UiUtil.visible(tvMsg);
        tvMsg.setText(dialogMsg);
        tvMsg.setMovementMethod(new NoSelectionMovementMethod());
    }

    /**
     * The click reports 1 as the which value and does not dismiss the dialog; the listener has to
     * do that itself. With no listener the click just dismisses the dialog.
     */
    private void setPositiveButton(CharSequence dialogPositive, final DialogInterface.OnClickListener listener) {
        if (TextUtils.isEmpty(dialogPositive)) return;
        UiUtil.visible(tvPositive);
        tvPositive.setText(dialogPositive);
        tvPositive.setOnClickListener(v -> {
            if (listener != null) listener.onClick(MsgDialog.this, 1);
            else dismiss();
        });
    }

    /**
     * Reports 0 as the which value and also leaves dismissal to the listener; with no listener
     * the click just dismisses the dialog.
     */
    private void setNegativeButton(CharSequence dialogNegative, final DialogInterface.OnClickListener listener) {
        if (TextUtils.isEmpty(dialogNegative)) return;
        UiUtil.visible(tvNegetive);
        tvNegetive.setText(dialogNegative);
        tvNegetive.setOnClickListener(v -> {
            if (listener != null) listener.onClick(MsgDialog.this, 0);
            else dismiss();
        });
    }

    /**
     * Collects values through chained setters. Nothing is built until show, and each show call
     * creates and shows a new dialog.
     */
    public static class Builder {
        private CharSequence title, negative, positive;
        private CharSequence msg;
        private DialogInterface.OnClickListener pListener, nListener;
        /**
         * Default used when setCancelable is never called.
         */
        private boolean cancelable = true;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.msg = message;
            return this;
        }

        /**
         * A null listener makes the button just dismiss the dialog, as set up by the dialog's own
         * button handling.
         */
        public Builder setNegativeButton(String text, final DialogInterface.OnClickListener listener) {
            this.negative = text;
            this.nListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, final DialogInterface.OnClickListener listener) {
            this.positive = text;
            this.pListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * The fields are copied before dialog.show because onCreate reads them during that call.
         */
        public MsgDialog show() {
            MsgDialog dialog = new MsgDialog(context);
            dialog.title = title;
            dialog.msg = msg;
            dialog.positive = positive;
            dialog.negative = negative;
            dialog.cancelable = cancelable;
            dialog.pListener = pListener;
            dialog.nListener = nListener;
            dialog.show();
            return dialog;
        }
    }
}
