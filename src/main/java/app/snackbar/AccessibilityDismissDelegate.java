/*
 * Accessibility delegate that lets assistive services dismiss a bottom bar: it advertises a
 * dismiss action on the host's node and routes that action to the bar's dismiss method.
 */
package app.snackbar;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class AccessibilityDismissDelegate extends AccessibilityDelegateCompat {

    public final BaseTransientBottomBar bar;

    public AccessibilityDismissDelegate(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, @NonNull AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // Adding ACTION_DISMISS and marking the node dismissable together are what let services
        // offer a dismiss gesture for this view.
        info.addAction(AccessibilityNodeInfoCompat.ACTION_DISMISS);
        info.setDismissable(true);
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Only the dismiss action is handled here and reported as consumed; every other action
        // falls through to the default handling.
        if (action == AccessibilityNodeInfoCompat.ACTION_DISMISS) {
            bar.dismiss();
            return true;
        }
        return super.performAccessibilityAction(host, action, args);
    }
}
