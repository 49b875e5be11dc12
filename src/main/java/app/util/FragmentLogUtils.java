package app.util;

import android.util.Log;

import androidx.fragment.app.Fragment;

/**
 * Writes one debug line per fragment lifecycle callback.
 */
public final class FragmentLogUtils {
    private FragmentLogUtils() {
    }

    public static void log(Fragment fragment, String event) {
        Log.d("FragmentLife", fragment.getClass().getSimpleName() + " " + event);
    }
}
