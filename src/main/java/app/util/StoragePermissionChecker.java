/*
 * Reports whether the app may read external storage, asking only on API 23 and later, where this
 * permission is granted at runtime.
 */
package app.util;

import android.content.Context;
import android.os.Build;

import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

public final class StoragePermissionChecker {

    public static boolean hasStoragePermission(Context context) {
        String[] perms = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= 23) {
            String perm = perms[0];
            int state = ContextCompat.checkSelfPermission(context, perm);
            // A value of 0 is PERMISSION_GRANTED; either checker reporting it counts as granted.
            hasPermission = (state == 0) || (PermissionChecker.checkSelfPermission(context, perm) == 0);
        } else {
            hasPermission = true;
        }
        return hasPermission;
    }
}
