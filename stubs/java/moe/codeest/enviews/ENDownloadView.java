// Stand-in for ENViews (moe.codeest.enviews); not the real library.
package moe.codeest.enviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Animated download indicator. Only the fields the app's animation listeners use (names as in the
 * shipped library): the state, the state the animation runs for, and the animation fraction.
 */
public class ENDownloadView extends View {
    public int a;
    public int e;
    public float m;

    public ENDownloadView(Context context) {
        super(context);
    }

    public ENDownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Moves on after an animation step: redraws the view in its new state. */
    public static void a(ENDownloadView view) {
        view.invalidate();
    }
}
