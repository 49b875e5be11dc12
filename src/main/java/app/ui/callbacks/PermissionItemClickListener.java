package app.ui.callbacks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.util.AppUtil;

/**
 * A permission row opens the system settings page of this app, where the permission is changed.
 */
public final class PermissionItemClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        Context context = v.getContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        AppUtil.startActivitySafely(context, intent);
    }
}
