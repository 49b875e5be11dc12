// Stand-in for the mini-game SDK; not the real SDK.
package qm_m.qm_a.qm_b.qm_a.qm_H;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The SDK's draggable float-ad image; q and r are its drag width and height in px. */
public class qm_b extends ImageView {
    public float q;
    public float r;

    public qm_b(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
