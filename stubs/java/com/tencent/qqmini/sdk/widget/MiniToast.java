// Stand-in for the mini-game SDK; not the real SDK.
package com.tencent.qqmini.sdk.widget;

import android.content.Context;
import android.widget.Toast;

/** The SDK's own toast; shown as a plain Toast. */
public class MiniToast {
    private final Toast toast;

    private MiniToast(Toast toast) {
        this.toast = toast;
    }

    public static MiniToast makeText(Context context, CharSequence text, int duration) {
        return new MiniToast(Toast.makeText(context, text, duration));
    }

    /** iconType picks the SDK's toast icon; the plain Toast shows none. */
    public static MiniToast makeText(Context context, int iconType, CharSequence text, int duration) {
        return makeText(context, text, duration);
    }

    public void show() {
        toast.show();
    }
}
