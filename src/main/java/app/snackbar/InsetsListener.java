/*
 * Window-insets listener that copies the bottom, left and right system window insets into the
 * bar's g, h_3 and i fields and then calls f() on the bar.
 */
package app.snackbar;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public final class InsetsListener implements OnApplyWindowInsetsListener {

    public final BaseTransientBottomBar bar;

    public InsetsListener(BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    @NonNull
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, @NonNull WindowInsetsCompat insets) {
        bar.g = insets.getSystemWindowInsetBottom();
        bar.h_3 = insets.getSystemWindowInsetLeft();
        bar.i = insets.getSystemWindowInsetRight();
        // f() runs only after all three fields hold the new inset values.
        bar.f();
        // The insets are passed on unchanged, so later listeners see the same values.
        return insets;
    }

}
