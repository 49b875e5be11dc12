package app.launch;

import com.evledex.uis.activities.SplashActivity;

import app.permission.PermissionHelper;
import app.sync.TrackerRegistry;

/**
 * After the first-run permission prompt of the splash: reports the answer to the trackers and
 * goes on with start-up whatever was granted.
 */
public final class PermissionResultCallback implements PermissionHelper.Callback {
    public final SplashActivity activity;

    public PermissionResultCallback(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public final void onResult(String[] permissions, int[] grantResults) {
        TrackerRegistry.Holder.INSTANCE.onRequestPermissionsResult(1024, permissions, grantResults);
        activity.loadInitData();
    }
}
