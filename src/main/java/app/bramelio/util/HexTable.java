package app.bramelio.util;

import android.app.Dialog;

/**
 * Holds the pay screen's loading dialog.
 */
public final class HexTable {

    public static final PayLoader payLoader = new PayLoader();

    /** The loading dialog shown while a pay request runs. */
    public static final class PayLoader {
        private Dialog dialog;

        /** The request is over: the loading dialog goes away. */
        public void load() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
