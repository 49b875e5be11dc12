/*
 * Holds the welfare request screen, its dialog and a list position for a WelfareRequestDialog
 * callback; the class body only stores these three values.
 */
package app.ui.callbacks;

import com.evledex.uis.activities.WelfareRequestActivity;

import app.dialog.WelfareRequestDialog;

public final class WelfareRequestCallback implements WelfareRequestDialog.WelfareCallback {
    public final WelfareRequestActivity activity;
    public final WelfareRequestDialog dialog;
    /**
     * Position as given by the caller.
     */
    public final int position;

    public WelfareRequestCallback(WelfareRequestActivity welfareRequestActivity, WelfareRequestDialog welfareRequestDialog, int i) {
        activity = welfareRequestActivity;
        dialog = welfareRequestDialog;
        position = i;
    }
}
