/*
 * Sets the account spinner's dropdown offset to the spinner's measured height so the list opens
 * below it; the height is 0 until the spinner has been measured.
 */
package app.ui.callbacks;

import android.widget.Spinner;

import com.evledex.uis.activities.AuthLoginActivity;

public final class SpinnerOffsetRunnable implements Runnable {
	public final AuthLoginActivity activity;

	public SpinnerOffsetRunnable(AuthLoginActivity restored) { this.activity = restored; }

	@Override
	public final void run() {
		Spinner authItemView =  (activity.accountSpinner);
		authItemView.setDropDownVerticalOffset(authItemView.getMeasuredHeight());
	}
}
