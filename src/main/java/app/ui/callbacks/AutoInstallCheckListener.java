/*
 * Writes the checked state of a settings switch to preferences under the auto_install key, so each
 * toggle is saved immediately.
 */
package app.ui.callbacks;

import static app.util.PreferenceUtil.getInstance;

import android.widget.CompoundButton;

import com.evledex.uis.activities.SettingActivity;

public final class AutoInstallCheckListener implements CompoundButton.OnCheckedChangeListener {

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
								 boolean isChecked) {
		int defaultCode = SettingActivity.defaultCode;
		getInstance().putBoolean2("auto_install", isChecked);
	}
}
