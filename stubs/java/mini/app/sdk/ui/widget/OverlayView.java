// Stand-in for the mini-game SDK; not the real SDK.
package mini.app.sdk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Image view laid over the game, used for pendant ads; type tells the kind of overlay. */
public class OverlayView extends ImageView {
    public int type;

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
