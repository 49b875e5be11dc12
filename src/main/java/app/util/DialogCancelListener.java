/*
 * Clears the shared loading-dialog reference in DialogUtil whenever the user cancels that dialog.
 */
package app.util;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        DialogUtil.loadingDialog = null;
    }
}
