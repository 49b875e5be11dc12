// Stand-in for the mini-game SDK; not the real SDK.
package qm_m.qm_a.qm_b.qm_a.vconsole;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

/** The SDK's "recording over time" view: shows a snapshot; a click asks its listener to close. */
public class qm_8 extends FrameLayout {
    /** Click listener; a() closes and answers whether there was anything to close. */
    public interface a_2 {
        boolean a();
    }

    private final ImageView snapshotView;
    private a_2 clickListener;

    public qm_8(Context context) {
        super(context);
        snapshotView = new ImageView(context);
        addView(snapshotView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.a();
            }
        });
    }

    public void setClickListener(a_2 listener) {
        this.clickListener = listener;
    }

    public void setScreenSnapshot(Bitmap snapshot) {
        snapshotView.setImageBitmap(snapshot);
    }
}
