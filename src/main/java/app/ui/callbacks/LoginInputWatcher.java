/*
 * Watches the account field on the login screen. An empty account shows the given view, and any
 * text hides it. Every edit also clears the activity's saved encrypted password and saved user
 * name.
 */
package app.ui.callbacks;

import static app.util.UiUtils.hideView;
import static app.util.UiUtils.showView;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.TextView;

import com.evledex.uis.activities.LoginActivity;

import app.dialog.SimpleTextWatcher;

public final class LoginInputWatcher extends SimpleTextWatcher {
	public final LoginActivity activity;
	public final TextView passwordView;

	public LoginInputWatcher(LoginActivity accountAct2, TextView passwordView) {
		super();
		activity = accountAct2;
		this.passwordView = passwordView;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		if (TextUtils.isEmpty(editable.toString())) {
			showView(passwordView);
		} else {
			hideView(passwordView);
		}
		activity.encryptedPassword = null;
		activity.savedUserName = null;
	}
}
