/*
 * Click handler that closes the dialog reporting the click, whatever button index it passes.
 */
package app.raffle;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

}
