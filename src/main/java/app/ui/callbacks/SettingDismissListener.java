package app.ui.callbacks;

import android.content.DialogInterface;
import android.widget.TextView;

import com.evledex.uis.activities.SettingActivity;

import app.util.ThreadPoolUtil;

public final class SettingDismissListener implements DialogInterface.OnDismissListener {
	public final SettingActivity activity;
	public SettingDismissListener(SettingActivity actvity) {
		activity = actvity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		TextView text = activity.cacheView;
		try {
			// The work runs on the pool. An exception while submitting is printed, and dismissal
			// carries on.
			ThreadPoolUtil.pool.submit(new androidx.appcompat.widget.l_2(5, text));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
