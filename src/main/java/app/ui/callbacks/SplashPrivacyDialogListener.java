/*
 * Handles the privacy dialog raised by the splash screen's PrivacyCheckObserver. The negative
 * button finishes the activity and ends the process. Any other button stores the versions passed
 * in at construction and lets the observer continue.
 */
package app.ui.callbacks;

import static app.util.PreferenceUtil.getInstance;

import android.content.DialogInterface;

import com.evledex.uis.activities.SplashActivity;

public final class SplashPrivacyDialogListener implements DialogInterface.OnClickListener {
	public final SplashActivity.PrivacyCheckObserver owner;
	public final long privacyVersion;
	public final long agreementVersion;

	public SplashPrivacyDialogListener(SplashActivity.PrivacyCheckObserver observer, long privacyVersion, long agreementVersion) {
		owner = observer;
		this.privacyVersion = privacyVersion;
		this.agreementVersion = agreementVersion;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SplashActivity.PrivacyCheckObserver observer = owner;
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			observer.activity.finish();
			System.exit(0);
		} else {
			getInstance().putLong2("key_privacy_version", privacyVersion);
			getInstance().putLong2("key_agreement_version", agreementVersion);
			// proceed is called with false, and only after both versions have been written.
			observer.proceed(false);
		}
	}
}
