/*
 * Holds a BaseActivity so it can be passed as both a gift dialog listener and a view callback; it
 * declares no methods of its own.
 */
package app.ui.callbacks;

import com.evledex.uis.activities.BaseActivity;

import app.util.GiftGrabController;
import app.util.ViewCallback;

public final class BaseActivityCallback implements GiftGrabController.GiftDialogListener, ViewCallback {
	public final BaseActivity activity;
	public BaseActivityCallback(BaseActivity baseActivity) { activity = baseActivity; }
}
