/*
 * Bottom sheet that inflates a three-action layout and gives each action a click listener. The
 * download and fast-download listeners both receive this dialog, the package list and the callback
 * holder, while the feedback listener gets only the context and a fixed code.
 */
package com.evledex.uis.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dorrevik.syg.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.ui.callbacks.MultiActionClickListener;
import app.ui.callbacks.MultiActionClickListener2;
import app.ui.callbacks.ViewCallbackHolder;

import app.dialog.AccelerateClickListener;

import java.util.List;

public final class MultiPkgsDialog extends BottomSheetDialog {
    public static final int defaultValue = 0;

    public MultiPkgsDialog(@NonNull Context context, List pkgs, ViewCallbackHolder holder) {
        super(context);
        setContentView(R.layout.dialog_mult_pkgs);
        findViewById(R.id.dmp_tv_feedback).setOnClickListener(new MultiActionClickListener(14, context));
        findViewById(R.id.dmp_tv_download).setOnClickListener(
                new AccelerateClickListener(this, pkgs, holder)
        );
        // Takes the same inputs as the download action, plus the fixed value 3.
        findViewById(R.id.dmp_tv_fast_download).setOnClickListener(
                new MultiActionClickListener2(this, pkgs, holder, 3)
        );
    }

    public interface PkgsDialogCallback {
    }
}
