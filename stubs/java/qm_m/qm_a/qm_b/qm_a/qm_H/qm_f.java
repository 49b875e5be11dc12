// Stand-in for the mini-game SDK; not the real SDK.
package qm_m.qm_a.qm_b.qm_a.qm_H;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/** The SDK's BriveNo view; h() dismisses it. */
public class qm_f extends FrameLayout {
    public qm_f(Context context) {
        super(context);
    }

    public void h() {
        setVisibility(GONE);
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }
}
