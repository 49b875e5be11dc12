/*
 * Click listener used by PermissionDialog that closes the dialog and then forwards the same click
 * to a wrapped listener.
 */
package app.dialog;

import android.view.View;

import app.ui.callbacks.DispatchClickListener;

public final class DismissClickListener implements View.OnClickListener {
    public final PermissionDialog dialog;
    public final View.OnClickListener listener;

    public DismissClickListener(PermissionDialog permissionDialog, DispatchClickListener listener) {
        this.dialog = permissionDialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // Dismissing first means the forwarded handler runs with the dialog already closing.
        dialog.dismiss();
        listener.onClick(v);
    }
}
