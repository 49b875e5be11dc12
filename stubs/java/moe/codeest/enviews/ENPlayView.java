// Stand-in for ENViews (moe.codeest.enviews); not the real library.
package moe.codeest.enviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Animated play/pause button. Only the animation fraction field the app uses (name as shipped). */
public class ENPlayView extends View {
    public float k;

    public ENPlayView(Context context) {
        super(context);
    }

    public ENPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
