/*
 * Click listener for a snackbar action that first runs the supplied listener and then calls b(1)
 * on the snackbar.
 */
package app.snackbar;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public final class ActionClickListener implements View.OnClickListener {

    public final Snackbar snackbar;
    public final View.OnClickListener listener;

    public ActionClickListener(Snackbar snackbar, View.OnClickListener listener) {
        this.snackbar = snackbar;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // The supplied listener runs before b(1), so it acts on the snackbar before that call.
        listener.onClick(v);
        snackbar.b(1);
    }
}
