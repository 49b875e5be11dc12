// Stand-in for the bramelio pay plugin (com.bramelio.plugin); not the real SDK.
package com.bramelio.plugin.presenter;

import android.app.Dialog;

/** The loading dialog of a pay screen; a() dismisses it (name as in the shipped plugin). */
public class PayLoading {

    private Dialog dialog;

    public void a() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
