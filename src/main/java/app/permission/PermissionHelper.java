package app.permission;

import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the system for runtime permissions through a hidden fragment and hands the result to a
 * Callback. Permissions already granted are answered at once without a system prompt.
 */
public final class PermissionHelper {
    private static final String TAG = "app.permission.PermissionHelper";
    private static final int REQUEST_CODE = 1024;

    public final FragmentActivity activity;

    PermissionHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public final void request(String[] permissions, Callback callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            int[] results = new int[permissions.length];
            callback.onResult(permissions, results);
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.callback = callback;
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /**
     * The result of one request: grantResults holds PERMISSION_GRANTED or PERMISSION_DENIED for
     * each permission, in the same order.
     */
    public interface Callback {
        void onResult(String[] permissions, int[] grantResults);
    }

    public static final class Builder {
        public FragmentActivity activity;

        public final PermissionHelper build() {
            return new PermissionHelper(activity);
        }
    }

    /**
     * Asks once when created, then removes itself after the answer.
     */
    public static final class RequestFragment extends Fragment {
        String[] permissions;
        Callback callback;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // Recreated by the system without a request: nothing to ask.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] perms, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, perms, grantResults);
            if (requestCode != REQUEST_CODE) {
                return;
            }
            if (callback != null) {
                callback.onResult(perms, grantResults);
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
