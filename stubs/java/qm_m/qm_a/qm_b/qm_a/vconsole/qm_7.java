// Stand-in for the mini-game SDK; not the real SDK.
package qm_m.qm_a.qm_b.qm_a.vconsole;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceView;
import android.widget.FrameLayout;

/** The SDK's recording preview: a surface (a) and the player showing the video on it (b). */
public class qm_7 extends FrameLayout {
    public final SurfaceView a;
    public MediaPlayer b;

    public qm_7(Context context) {
        super(context);
        a = new SurfaceView(context);
        addView(a, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
