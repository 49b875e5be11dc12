/*
 * Keeps a view and two values for UsernameAdapter selection and MultiPkgsDialog callbacks; the
 * class body only stores what the constructor receives.
 */
package app.ui.callbacks;

import android.view.KeyEvent;

import com.evledex.uis.widget.MultiPkgsDialog;

import app.ui.UsernameAdapter;

public final class ViewCallbackHolder implements UsernameAdapter.SelectionListener, MultiPkgsDialog.PkgsDialogCallback {
    public final KeyEvent.Callback view;
    public final Object data;
    public final Object extra;

    public ViewCallbackHolder(KeyEvent.Callback v, Object dataValue, Object extraValue) {
        view = v;
        data = dataValue;
        extra = extraValue;
    }
}
