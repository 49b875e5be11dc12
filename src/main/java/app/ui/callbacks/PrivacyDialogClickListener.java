/*
 * Handles the privacy update dialog shown by PrivacyObserver. The negative button finishes the
 * activity and ends the process. Any other button stores the server's new privacy and agreement
 * versions, then runs the permission check.
 */
package app.ui.callbacks;

import static app.util.PreferenceUtil.getInstance;

import android.content.DialogInterface;

import com.evledex.uis.activities.AuthLoginActivity;

public final class PrivacyDialogClickListener implements DialogInterface.OnClickListener {
	public final long privacyVersion;
	public final long agreementVersion;
	public final PrivacyObserver owner;

	public PrivacyDialogClickListener(PrivacyObserver privacyObserver, long l, long l1) {
		owner = privacyObserver;
		privacyVersion = l;
		agreementVersion = l1;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AuthLoginActivity activity = owner.activity;
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			activity.finish();
			System.exit(0);
			return;
		} else {
			// After these are saved, PrivacyObserver finds no version higher than the stored one,
			// so the same versions do not bring the dialog back.
			getInstance().putLong2("key_privacy_version",
				privacyVersion);
			getInstance().putLong2("key_agreement_version",
				agreementVersion);
		}
		activity.checkPermissions();
	}
}
