/*
 * Clears FLAG_NOT_FOCUSABLE when the dialog is shown. This undoes the flag set in
 * TransparentDialogFragment.onCreateDialog, so the shown dialog can take focus and keyboard input.
 */
package app.verify;

import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

public final class ClearDimOnShowListener implements DialogInterface.OnShowListener {

    public final Window window;

    public ClearDimOnShowListener(Window window) {
        this.window = window;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        // make the dialog focusable again once it is visible
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
