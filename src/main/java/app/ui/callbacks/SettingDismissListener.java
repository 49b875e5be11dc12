package app.ui.callbacks;

import android.content.DialogInterface;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evledex.uis.activities.SettingActivity;
import com.evledex.util.FileUtil;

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
			// The cache size shown in settings is measured again after the dialog closes.
			ThreadPoolUtil.pool.submit(() -> {
				String size = FileUtil.getFormatSize(FileUtil.getFolderSize(Glide.getPhotoCacheDir(activity)));
				text.post(() -> text.setText(size));
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
