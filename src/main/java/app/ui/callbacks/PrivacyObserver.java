/*
 * Decides at auth login whether to show the privacy update dialog by comparing the server's
 * privacy and agreement versions with the ones saved in preferences. A failed or incomplete
 * response, or an error, falls back to showPrivacyChecker. When the dialog is shown, it gets a
 * PrivacyDialogClickListener that carries the new versions; otherwise the permission check runs
 * directly.
 */
package app.ui.callbacks;

import static com.evledex.uis.activities.AuthLoginActivity.showPrivacyChecker;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.evledex.tos.PrivacyUpdateTO;
import com.evledex.tos.ResponseTO;
import com.evledex.uis.activities.AuthLoginActivity;

import app.net.ApiObserver;
import app.dialog.PrivacyUpdateDialog;
import app.util.PreferenceUtil;

public final class PrivacyObserver extends ApiObserver {
	public final AuthLoginActivity activity;

	public PrivacyObserver(AuthLoginActivity act, Object context) { super(context); activity = act; }

	@Override
	public final void onNext(@NonNull Object o) {
		ResponseTO<PrivacyUpdateTO> rst = (ResponseTO<PrivacyUpdateTO>) o;
		AuthLoginActivity act = activity;
		if (rst == null || !rst.success()) {
			showPrivacyChecker(act);
			return;
		}
		PrivacyUpdateTO result = rst.getData();
		if (result == null) {
			showPrivacyChecker(act);
			return;
		}
		PrivacyUpdateTO.PrivacyChangedTO privacyTO = result.getPrivacy();
		if (privacyTO == null) {
			showPrivacyChecker(act);
			return;
		}
		int defaultFlag = AuthLoginActivity.sFlag;
		long newPrivacy = privacyTO.getPrivacyPolicyVersion();
		long newAgreement = privacyTO.getAgreementVersion();
		long oldPrivacy = PreferenceUtil.getInstance().getLong("key_privacy_version", 0L);
		long oldAgreement = PreferenceUtil.getInstance().getLong("key_agreement_version", 0L);
		// The policy URLs are stored before any decision, so they are saved even when no dialog
		// follows.
		PreferenceUtil.getInstance().putString2("key_privacy_url",
			privacyTO.getPrivacyPolicyUrl());
		PreferenceUtil.getInstance().putString2("key_agreement_url",
			privacyTO.getAgreementUrl());
		// It counts as a first run when both saved versions are still the default 0.
		boolean isFirst = oldPrivacy == 0 && oldAgreement == 0;
		// A rise in either version counts. For example, saved 5/7 against server 6/7 gives true; a
		// lower or equal server version gives false.
		boolean isUpdated = (newPrivacy > oldPrivacy) || (newAgreement > oldAgreement);
		boolean defaultTip = false;
		// On a first run, both the default title and the default tip must be non-empty; otherwise
		// the checker is shown instead.
		if (isFirst) {
			defaultTip = !TextUtils.isEmpty(privacyTO.getDefaultTitle()) &&
				!TextUtils.isEmpty(privacyTO.getDefaultTip());
			if (!defaultTip) {
				showPrivacyChecker(act);
				return;
			}
		}
		boolean changeTip = false;
		if (!isFirst) {
			changeTip = !TextUtils.isEmpty(privacyTO.getChangeTip()) &&
				!TextUtils.isEmpty(privacyTO.getChangeTitle());
		}
		// For example, saved 5/7, server 6/7 and a non-empty change title and tip show the dialog.
		// With the change text missing, permissions are checked directly.
		if (isUpdated && (defaultTip || changeTip)) {
			PrivacyDialogClickListener c =new PrivacyDialogClickListener(this, newPrivacy, newAgreement);
			PrivacyUpdateDialog.showPrivacyDialog(act, privacyTO, isFirst,
				c);
		} else {
			act.checkPermissions();
		}
	}

	@Override
	public final void onError(@NonNull Throwable e) {
		showPrivacyChecker(activity);
	}
}
