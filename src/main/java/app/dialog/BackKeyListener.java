/*
 * Dialog key listener that swallows the back key's release and lets every other key, and the back
 * key's press, go on to the dialog's own handling.
 */
package app.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {

    public final PrivacyUpdateDialog host;

    public BackKeyListener(PrivacyUpdateDialog privacyUpdateDialog) {
        this.host = privacyUpdateDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consume the back key release so the dialog cannot be dismissed with it
        if (keyCode == 4) {
            int action = event.getAction();
            // Only ACTION_UP (1) returns true. The down action returns false so other handlers
            // still see it.
            if (action == 1) {
                return true;
            }
            return false;
        }
        return false;
    }
}
