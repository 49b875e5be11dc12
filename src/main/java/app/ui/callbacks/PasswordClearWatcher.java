/*
 * Empties the login screen's password field after any change to the field this watcher is attached
 * to.
 */
package app.ui.callbacks;

import android.text.Editable;

import com.evledex.uis.activities.LoginActivity;

import app.dialog.SimpleTextWatcher;

public final class PasswordClearWatcher extends SimpleTextWatcher {

	public final LoginActivity activity;

	public PasswordClearWatcher(LoginActivity activity2) {
		activity = activity2;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		activity.passwordInput.setText("");
	}
}
