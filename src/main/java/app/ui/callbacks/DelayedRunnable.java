/*
 * Runs one of two delayed UI actions, chosen by kind. Kind 0 opens the login account dropdown. Any
 * other kind unlocks a locked ServiceDialog, shows its open view and snaps it to the nearer
 * horizontal screen edge.
 */
package app.ui.callbacks;

import static app.common.CommonUtil2.screenWidth;
import static app.util.UiUtils.hideView;
import static app.util.UiUtils.showView;

import android.view.KeyEvent;

import com.evledex.uis.activities.LoginActivity;
import com.evledex.uis.widget.ServiceDialog;

public final class DelayedRunnable implements Runnable {
	public final int kind;
	public final KeyEvent.Callback target;
	public DelayedRunnable(KeyEvent.Callback expecting, int i) {
		kind = i;
		target = expecting;
	}

	@Override
	public final void run() {
		switch (kind) {
		case 0:
			((LoginActivity) target).accountInput.showDropDown();
			break;
		default:
			ServiceDialog dialog = (ServiceDialog) target;
			if (dialog.locked) {
				showView(dialog.openView);
				hideView(dialog.closeView);
				dialog.locked = false;
				int actionbarH = screenWidth(dialog.getContext());
				// With a screen width of 1080, an x of 600 (not below 540) moves to 1080 minus the
				// view width, and an x of 300 moves to 0.
				float minActionbarH = dialog.getX() >= actionbarH / 2 ? actionbarH - dialog.getMeasuredWidth() : 0.0F;
				dialog.setX(minActionbarH);
				// Re-posts as kind 2 after 1850 ms. That run does nothing unless locked has been
				// set true again in the meantime.
				dialog.postDelayed(new DelayedRunnable(dialog, 2), 1850L);
			}
			break;
		}
	}
}
