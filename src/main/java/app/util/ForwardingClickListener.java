/*
 * Passes dialog button clicks to a wrapped listener, so a button can take a listener that may be
 * null.
 */
package app.util;

import android.content.DialogInterface;

public final class ForwardingClickListener implements DialogInterface.OnClickListener {

    public final DialogInterface.OnClickListener listener;

    public ForwardingClickListener(DialogInterface.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (null != listener) {
            listener.onClick(dialogInterface, i);
        }
    }

}
