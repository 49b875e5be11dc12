/*
 * Handles the two buttons of the privacy consent dialog on the auth login screen. Accepting stores
 * fixed privacy and agreement version numbers, then runs the permission check. Declining finishes
 * the activity and ends the whole process.
 */
package app.ui.callbacks;

import static app.util.PreferenceUtil.getInstance;

import android.content.DialogInterface;

import com.evledex.uis.activities.AuthLoginActivity;

public final class AuthPrivacyDialogListener implements DialogInterface.OnClickListener {
	public final AuthLoginActivity activity;

	public AuthPrivacyDialogListener(AuthLoginActivity restored) {
		activity = restored;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AuthLoginActivity act = activity;
		if (which == DialogInterface.BUTTON_POSITIVE) {
			getInstance().putLong2("key_privacy_version", 2021102901L);
			getInstance().putLong2("key_agreement_version", 2021110901L);
			int defaultFlag = AuthLoginActivity.sFlag;
			act.checkPermissions();
		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
			act.finish();
			System.exit(0);
		}
	}
}
