/*
 * Long-press handler: toasts a fixed string and returns false, so the press stays unconsumed.
 */
package app.ui.callbacks;

import android.view.View;

import app.util.UiUtils;

public final class AboutUsLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View v) {
        String temp = "202608251644";
        UiUtils.showToast(temp);
        return false;
    }
}
